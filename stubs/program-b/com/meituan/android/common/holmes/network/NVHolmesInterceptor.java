// Stand-in for the network-diagnosis SDK's NV interceptor: records each request with Holmes.
package com.meituan.android.common.holmes.network;

import android.os.SystemClock;

import com.dianping.nvnetwork.Interceptor;
import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;
import com.meituan.android.common.holmes.Holmes;

public class NVHolmesInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) {
        Request request = chain.request();
        long start = SystemClock.elapsedRealtime();
        Response response = chain.proceed(request);
        Holmes.record(request.method(), request.url(), response.statusCode(), SystemClock.elapsedRealtime() - start);
        return response;
    }
}
