// Stand-in for the performance-metrics SDK's OkHttp 3 traffic hook: counts request and response
// body bytes (as declared in Content-Length) in TrafficCounter.
package com.meituan.metrics.traffic.reflection;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public final class OkHttp3TrafficHook {
    private OkHttp3TrafficHook() {
    }

    public static void install(OkHttpClient.Builder builder) {
        builder.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                long up = chain.request().body() == null ? 0 : chain.request().body().contentLength();
                Response response = chain.proceed(chain.request());
                long down = response.body() == null ? 0 : response.body().contentLength();
                TrafficCounter.add(up, down);
                return response;
            }
        });
    }
}
