// Stand-in for the NV network stack's Response: status code, headers, the whole body and any error.
package com.dianping.nvnetwork;

import java.util.HashMap;

public final class Response {
    private final int statusCode;
    private final HashMap<String, String> headers;
    private final byte[] result;
    private final Object error;

    Response(Builder builder) {
        statusCode = builder.statusCode;
        headers = builder.headers;
        result = builder.result;
        error = builder.error;
    }

    public int statusCode() {
        return statusCode;
    }

    public HashMap<String, String> headers() {
        return headers;
    }

    public byte[] result() {
        return result;
    }

    public Object error() {
        return error;
    }

    public boolean isSuccess() {
        return statusCode / 100 == 2 && error == null;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public static final class Builder {
        private int statusCode;
        private HashMap<String, String> headers = new HashMap<>();
        private byte[] result;
        private Object error;

        public Builder() {
        }

        Builder(Response response) {
            statusCode = response.statusCode;
            headers = response.headers;
            result = response.result;
            error = response.error;
        }

        public Builder statusCode(int statusCode) {
            this.statusCode = statusCode;
            return this;
        }

        public Builder headers(HashMap<String, String> headers) {
            this.headers = headers == null ? new HashMap<String, String>() : headers;
            return this;
        }

        public Builder result(byte[] result) {
            this.result = result;
            return this;
        }

        public Builder error(Object error) {
            this.error = error;
            return this;
        }

        public Response build() {
            return new Response(this);
        }
    }
}
