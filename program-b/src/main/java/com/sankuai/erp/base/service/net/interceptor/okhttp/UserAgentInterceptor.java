/*
 * Sets a fixed User-Agent header on each request when the configured value is non-empty; otherwise
 * the request passes through unchanged.
 */
package com.sankuai.erp.base.service.net.interceptor.okhttp;

import android.text.TextUtils;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 设置 User-Agent 请求头
 */
public class UserAgentInterceptor implements Interceptor {
    private String userAgent = null;

    public UserAgentInterceptor(final String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if(!TextUtils.isEmpty(userAgent)) {
            // header() replaces any User-Agent already on the request instead of adding a second
            // one.
            return chain.proceed(request.newBuilder().header("User-Agent", userAgent).build());
        }
        return chain.proceed(request);
    }
}
