// Stand-in for the request-signing SDK's interceptor for the networking fork: passes requests on unsigned (see CandyUtils).
package com.meituan.android.common.candy;

import android.content.Context;

import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

public class MtRetrofitInterceptor implements Interceptor {
    private final Context context;

    public MtRetrofitInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public RawResponse intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
