// Stand-in for the NV network stack's default service: runs the interceptors, then sends the
// request over OkHttp 3 (the long-link tunnel of the original is not reproduced).
package com.dianping.nvnetwork;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public class NVDefaultNetworkService implements NVNetworkService {
    private final Context context;
    private final List<Interceptor> interceptors;
    private final boolean enableTunnel;
    private final OkHttpClient client;
    private final Map<Request, okhttp3.Call> running = new java.util.concurrent.ConcurrentHashMap<>();

    NVDefaultNetworkService(Builder builder) {
        context = builder.context;
        interceptors = new ArrayList<>(builder.interceptors);
        enableTunnel = builder.enableTunnel;
        client = builder.client != null ? builder.client : new OkHttpClient();
    }

    public Context context() {
        return context;
    }

    @Override
    public Response execSync(Request request) {
        return new RealChain(0, request).proceed(request);
    }

    @Override
    public void abort(Request request) {
        okhttp3.Call call = running.remove(request);
        if (call != null) {
            call.cancel();
        }
    }

    private Response send(Request request) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.url());
        String contentType = null;
        for (Map.Entry<String, String> entry : request.headers().entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                builder.addHeader(entry.getKey(), entry.getValue());
                if ("Content-Type".equalsIgnoreCase(entry.getKey())) {
                    contentType = entry.getValue();
                }
            }
        }
        String method = request.method() == null ? "GET" : request.method().toUpperCase(java.util.Locale.US);
        try {
            okhttp3.RequestBody body = null;
            if (request.input() != null) {
                body = okhttp3.RequestBody.create(contentType == null ? null : MediaType.parse(contentType), readAll(request.input()));
            } else if (okhttp3.internal.http.HttpMethod.requiresRequestBody(method)) {
                body = okhttp3.RequestBody.create(null, new byte[0]);
            }
            okhttp3.Call call = client.newCall(builder.method(method, body).build());
            running.put(request, call);
            okhttp3.Response response = call.execute();
            HashMap<String, String> headers = new HashMap<>();
            for (int i = 0; i < response.headers().size(); i++) {
                headers.put(response.headers().name(i), response.headers().value(i));
            }
            byte[] result = response.body() == null ? new byte[0] : response.body().bytes();
            return new Response.Builder().statusCode(response.code()).headers(headers).result(result).build();
        } catch (IOException e) {
            return new Response.Builder().statusCode(-1).error(e).build();
        } finally {
            running.remove(request);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private final class RealChain implements Interceptor.Chain {
        private final int index;
        private final Request request;

        RealChain(int index, Request request) {
            this.index = index;
            this.request = request;
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public Response proceed(Request request) {
            if (index < interceptors.size()) {
                return interceptors.get(index).intercept(new RealChain(index + 1, request));
            }
            return send(request);
        }
    }

    public static class Builder {
        private final Context context;
        private final List<Interceptor> interceptors = new ArrayList<>();
        private boolean enableTunnel = true;
        private OkHttpClient client;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder enableTunnel(boolean enable) {
            this.enableTunnel = enable;
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            if (interceptor != null) {
                interceptors.add(interceptor);
            }
            return this;
        }

        public Builder client(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public NVDefaultNetworkService build() {
            return new NVDefaultNetworkService(this);
        }
    }
}
