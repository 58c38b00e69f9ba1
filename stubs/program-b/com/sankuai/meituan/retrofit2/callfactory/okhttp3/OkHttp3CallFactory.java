// Stand-in for the networking fork's OkHttp 3 call factory: runs each request on an okhttp3.OkHttpClient.
package com.sankuai.meituan.retrofit2.callfactory.okhttp3;

import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okio.BufferedSink;

public class OkHttp3CallFactory implements RawCall.Factory {
    private final OkHttpClient client;

    protected OkHttp3CallFactory(OkHttpClient client) {
        this.client = client;
    }

    public static OkHttp3CallFactory create(OkHttpClient client) {
        return new OkHttp3CallFactory(client == null ? new OkHttpClient() : client);
    }

    @Override
    public RawCall get(Request request) {
        return new OkHttp3Call(client, request);
    }

    static okhttp3.Request toOkRequest(Request request) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.url());
        for (Header header : request.headers()) {
            builder.addHeader(header.getName(), header.getValue());
        }
        final com.sankuai.meituan.retrofit2.RequestBody body = request.body();
        okhttp3.RequestBody okBody = null;
        if (body != null) {
            final MediaType type = body.contentType() == null ? null : MediaType.parse(body.contentType());
            okBody = new okhttp3.RequestBody() {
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
        } else if (okhttp3.internal.http.HttpMethod.requiresRequestBody(request.method())) {
            okBody = okhttp3.RequestBody.create(null, new byte[0]);
        }
        return builder.method(request.method(), okBody).build();
    }

    static final class OkHttp3Call implements RawCall {
        private final okhttp3.Call call;
        private final Request request;

        OkHttp3Call(OkHttpClient client, Request request) {
            this.request = request;
            this.call = client.newCall(toOkRequest(request));
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public RawResponse execute() throws IOException {
            final okhttp3.Response response = call.execute();
            final List<Header> headers = new ArrayList<>();
            for (int i = 0; i < response.headers().size(); i++) {
                headers.add(new Header(response.headers().name(i), response.headers().value(i)));
            }
            final okhttp3.ResponseBody okBody = response.body();
            final ResponseBody body = okBody == null ? null : ResponseBody.create(
                    okBody.contentType() == null ? null : okBody.contentType().toString(),
                    okBody.contentLength(), okBody.byteStream());
            return new RawResponse() {
                @Override
                public String url() {
                    return response.request().url().toString();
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
    }
}
