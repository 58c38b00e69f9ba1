// Stand-in for the request-signing SDK's OkHttp 2 interceptor: passes requests on unsigned (see CandyUtils).
package com.meituan.android.common.candy;

import android.content.Context;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class OkCandyInterceptor implements Interceptor {
    private final Context context;
    private CandyVersion version = CandyVersion.Ver1_0;

    public OkCandyInterceptor(Context context) {
        this.context = context;
    }

    /**
     * Stored but never read in this stub, so requests go on unsigned whatever version is set.
     */
    public void setVersion(CandyVersion version) {
        this.version = version;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
