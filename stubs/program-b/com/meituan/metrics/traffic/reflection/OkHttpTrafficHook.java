// Stand-in for the performance-metrics SDK's OkHttp 2 traffic hook: counts request and response
// body bytes (as declared in Content-Length) in TrafficCounter.
package com.meituan.metrics.traffic.reflection;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Response;

import java.io.IOException;

public final class OkHttpTrafficHook {
    private OkHttpTrafficHook() {
    }

    public static void install(OkHttpClient client) {
        if (client == null) {
            return;
        }
        client.networkInterceptors().add(new Interceptor() {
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
