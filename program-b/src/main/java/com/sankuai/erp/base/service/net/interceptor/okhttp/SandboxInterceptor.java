/*
 * When StrategyConfig provides a non-empty sandbox value, adds it as a sandbox request header
 * unless the URL's ignoreSandbox query parameter reads as true; with no sandbox value the request
 * passes through unchanged.
 */
package com.sankuai.erp.base.service.net.interceptor.okhttp;

import android.net.Uri;
import android.text.TextUtils;

import com.sankuai.erp.base.service.abtest.StrategyConfig;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 沙箱准入拦截器
 */
public class SandboxInterceptor implements Interceptor {
    
    public SandboxInterceptor() {
    }
    
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String sandbox = StrategyConfig.getInstance().getSandBox();
        if (!TextUtils.isEmpty(sandbox)) {
            Request.Builder builder = request.newBuilder();
            Uri uri = Uri.parse(request.url().toString());
            // Android reads any present value other than false or 0 as true, so ignoreSandbox=1
            // also skips the header.
            boolean param = uri.getBooleanQueryParameter("ignoreSandbox", false);
            if (!param) {
                builder.addHeader("sandbox", sandbox);
            }
            return chain.proceed(builder.build());
        }
        return chain.proceed(request);
    }
}
