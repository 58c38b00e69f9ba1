// Stand-in for the networking fork's OkHttp 2 call factory: runs each request on a com.squareup.okhttp.OkHttpClient.
package com.sankuai.meituan.retrofit2.callfactory.okhttp;

import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okio.BufferedSink;

public class OkHttpCallFactory implements RawCall.Factory {
    private final OkHttpClient client;

    protected OkHttpCallFactory() {
        this(new OkHttpClient());
    }

    protected OkHttpCallFactory(OkHttpClient client) {
        this.client = client;
    }

    public static OkHttpCallFactory create(OkHttpClient client) {
        return new OkHttpCallFactory(client == null ? new OkHttpClient() : client);
    }

    @Override
    public RawCall get(Request request) {
        return new OkHttpCall(client, request);
    }

    static com.squareup.okhttp.Request toOkRequest(Request request) {
        com.squareup.okhttp.Request.Builder builder = new com.squareup.okhttp.Request.Builder().url(request.url());
        for (Header header : request.headers()) {
            builder.addHeader(header.getName(), header.getValue());
        }
        final com.sankuai.meituan.retrofit2.RequestBody body = request.body();
        com.squareup.okhttp.RequestBody okBody = null;
        if (body != null) {
            final MediaType type = body.contentType() == null ? null : MediaType.parse(body.contentType());
            okBody = new com.squareup.okhttp.RequestBody() {
                @Override
                public MediaType contentType() {
                    return type;
                }

                @Override
                public long contentLength() {
                    return body.contentLength();
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    body.writeTo(sink.outputStream());
                }
            };
        } else if ("POST".equals(request.method()) || "PUT".equals(request.method()) || "PATCH".equals(request.method())) {
            okBody = com.squareup.okhttp.RequestBody.create(null, new byte[0]);
        }
        return builder.method(request.method(), okBody).build();
    }

    static final class OkHttpCall implements RawCall {
        private final com.squareup.okhttp.Call call;
        private final Request request;

        OkHttpCall(OkHttpClient client, Request request) {
            this.request = request;
            this.call = client.newCall(toOkRequest(request));
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public RawResponse execute() throws IOException {
            final com.squareup.okhttp.Response response = call.execute();
            final List<Header> headers = new ArrayList<>();
            for (int i = 0; i < response.headers().size(); i++) {
                headers.add(new Header(response.headers().name(i), response.headers().value(i)));
            }
            final com.squareup.okhttp.ResponseBody okBody = response.body();
            final ResponseBody body = okBody == null ? null : ResponseBody.create(
                    okBody.contentType() == null ? null : okBody.contentType().toString(),
                    length(okBody), okBody.byteStream());
            return new RawResponse() {
                @Override
                public String url() {
                    return response.request().urlString();
                }

                @Override
                public int code() {
                    return response.code();
                }

                @Override
                public String reason() {
                    return response.message();
                }

                @Override
                public List<Header> headers() {
                    return headers;
                }

                @Override
                public ResponseBody body() {
                    return body;
                }
            };
        }

        @Override
        public void cancel() {
            call.cancel();
        }

        private static long length(com.squareup.okhttp.ResponseBody body) throws IOException {
            return body.contentLength();
        }
    }
}
