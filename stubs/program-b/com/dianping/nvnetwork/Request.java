// Stand-in for the NV network stack's Request: URL, method, headers and an input stream body.
package com.dianping.nvnetwork;

import java.io.InputStream;
import java.util.HashMap;

public final class Request {
    private final String url;
    private final String method;
    private final HashMap<String, String> headers;
    private final InputStream input;
    private final String command;

    Request(Builder builder) {
        url = builder.url;
        method = builder.method;
        headers = new HashMap<>(builder.headers);
        input = builder.input;
        command = builder.command;
    }

    public String url() {
        return url;
    }

    public String method() {
        return method;
    }

    public HashMap<String, String> headers() {
        return headers;
    }

    public InputStream input() {
        return input;
    }

    /** The name the monitor reports this request under (host and path by default). */
    public String command() {
        return command;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public static final class Builder {
        private String url;
        private String method = "GET";
        private final HashMap<String, String> headers = new HashMap<>();
        private InputStream input;
        private String command;

        public Builder() {
        }

        Builder(Request request) {
            url = request.url;
            method = request.method;
            headers.putAll(request.headers);
            input = request.input;
            command = request.command;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public Builder addHeaders(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public Builder headers(HashMap<String, String> headers) {
            this.headers.clear();
            if (headers != null) {
                this.headers.putAll(headers);
            }
            return this;
        }

        public Builder input(InputStream input) {
            this.input = input;
            return this;
        }

        public Builder catCommand(String command) {
            this.command = command;
            return this;
        }

        public Request build() {
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            return new Request(this);
        }
    }
}
