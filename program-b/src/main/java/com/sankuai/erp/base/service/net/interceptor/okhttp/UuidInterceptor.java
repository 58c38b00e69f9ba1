/*
 * Adds a uuid query parameter taken from the TextProvider to requests whose URL has none; requests
 * that already name uuid, or an interceptor built without a provider, leave the request unchanged.
 */
package com.sankuai.erp.base.service.net.interceptor.okhttp;

import android.text.TextUtils;

import com.sankuai.erp.base.service.common.TextProvider;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 为缺少 uuid 参数的请求追加 uuid 查询参数
 */
public class UuidInterceptor implements Interceptor {
    private TextProvider uuidProvider;

    public UuidInterceptor(final TextProvider uuidProvider) {

        this.uuidProvider = uuidProvider;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        if (!request.httpUrl().queryParameterNames().contains("uuid") && TextUtils.isEmpty(request.httpUrl().queryParameter("uuid")) && uuidProvider != null) {

            // addQueryParameter encodes the provider's text and appends it after any existing
            // query parameters.
            return chain.proceed(request.newBuilder().url(request.httpUrl().newBuilder()
                    .addQueryParameter("uuid", uuidProvider.getText())
                    .build()).build());
        }

        return chain.proceed(request);
    }
}
