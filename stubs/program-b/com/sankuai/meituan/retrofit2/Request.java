// Stand-in for the networking fork's Request: URL, method, headers and body of one call.
package com.sankuai.meituan.retrofit2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class Request {
    private final String url;
    private final String method;
    private final List<Header> headers;
    private final RequestBody body;

    Request(Builder builder) {
        url = builder.url;
        method = builder.method;
        headers = Collections.unmodifiableList(new ArrayList<>(builder.headers));
        body = builder.body;
    }

    public String url() {
        return url;
    }

    public String method() {
        return method;
    }

    public List<Header> headers() {
        return headers;
    }

    public String header(String name) {
        for (int i = headers.size() - 1; i >= 0; i--) {
            if (headers.get(i).getName().equalsIgnoreCase(name)) {
                return headers.get(i).getValue();
            }
        }
        return null;
    }

    public RequestBody body() {
        return body;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    @Override
    public String toString() {
        return "Request{method=" + method + ", url=" + url + "}";
    }

    public static final class Builder {
        private String url;
        private String method = "GET";
        private final List<Header> headers = new ArrayList<>();
        private RequestBody body;

        public Builder() {
        }

        Builder(Request request) {
            url = request.url;
            method = request.method;
            headers.addAll(request.headers);
            body = request.body;
        }

        public Builder url(String url) {
            if (url == null) {
                throw new NullPointerException("url == null");
            }
            this.url = url;
            return this;
        }

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public Builder body(RequestBody body) {
            this.body = body;
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.add(new Header(name, value));
            return this;
        }

        public Builder header(String name, String value) {
            removeHeader(name);
            return addHeader(name, value);
        }

        public Builder headers(List<Header> list) {
            headers.clear();
            if (list != null) {
                headers.addAll(list);
            }
            return this;
        }

        public Builder removeHeader(String name) {
            for (Iterator<Header> it = headers.iterator(); it.hasNext(); ) {
                if (it.next().getName().equalsIgnoreCase(name)) {
                    it.remove();
                }
            }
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
