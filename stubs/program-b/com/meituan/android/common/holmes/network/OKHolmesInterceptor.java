// Stand-in for the network-diagnosis SDK's OkHttp 2 interceptor: records each request with Holmes.
package com.meituan.android.common.holmes.network;

import android.os.SystemClock;

import com.meituan.android.common.holmes.Holmes;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class OKHolmesInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = SystemClock.elapsedRealtime();
        try {
            Response response = chain.proceed(request);
            Holmes.record(request.method(), request.urlString(), response.code(), SystemClock.elapsedRealtime() - start);
            return response;
        } catch (IOException e) {
            Holmes.record(request.method(), request.urlString(), -1, SystemClock.elapsedRealtime() - start);
            throw e;
        }
    }
}
