package com.sankuai.erp.base.service.net.interceptor.okhttp;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * The API client's default step between the DNS report and the sandbox interceptors: the request
 * goes on as it is.
 */
public class DefaultInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
