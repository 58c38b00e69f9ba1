// Stand-in for the performance-metrics SDK's NV network traffic hook: counts body bytes in TrafficCounter.
package com.meituan.metrics.traffic.reflection;

import com.dianping.nvnetwork.Interceptor;
import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.dianping.nvnetwork.Response;

public final class NVTrafficHook {
    private NVTrafficHook() {
    }

    public static void install(NVDefaultNetworkService.Builder builder) {
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) {
                Response response = chain.proceed(chain.request());
                TrafficCounter.add(0, response.result() == null ? 0 : response.result().length);
                return response;
            }
        });
    }
}
