// Stand-in for the request-signing SDK's OkHttp 3 interceptor: passes requests on unsigned (see CandyUtils).
package com.meituan.android.common.candy;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class Ok3CandyInterceptor implements Interceptor {
    private final Context context;

    public Ok3CandyInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
