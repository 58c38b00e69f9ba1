/*
 * Copies every entry of the configured common-header map onto each outgoing request, reading the
 * map again on every call. When the map is null or empty, the request proceeds with the same URL
 * and headers.
 */
package com.sankuai.erp.xpush.net.interceptor;

import com.sankuai.erp.xpush.XPushManager;
import com.sankuai.erp.xpush.net.NetworkConfig;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

/**
 * <p>
 * Header参数注入拦截器
 */

public class HeaderInterceptor implements XpushInterceptor {
    @Override
    public RawResponse intercept(Interceptor.Chain chain) throws IOException {
        NetworkConfig networkConfig = XPushManager.getInstance().getConfig().getApiConfig();
        Request request = chain.request();
        try {

            Request.Builder builder = request.newBuilder().url(request.url());
            if (networkConfig.getCommonHeaders() != null && !networkConfig.getCommonHeaders().isEmpty()) {
                for(String key : networkConfig.getCommonHeaders().keySet()) {
                    // Each header value goes through toString(), whatever type the map holds.
                    builder.addHeader(key, networkConfig.getCommonHeaders().get(key).toString());
                }
            }

            return chain.proceed(builder.build());
        } catch (SecurityException ex) {
            throw new IOException(ex.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            return chain.proceed(request);
        }

    }
}
