/*
 * Appends query parameters from the network config to each request URL before the request
 * proceeds: the channel as v, the union id as s, and every configured body-param entry.
 */
package com.sankuai.erp.xpush.net.interceptor;

import android.net.Uri;
import android.text.TextUtils;

import com.sankuai.erp.xpush.XPushManager;
import com.sankuai.erp.xpush.net.NetworkConfig;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

/**
 * <p>
 * Query参数注入拦截器
 */

public class QueryParamInterceptor implements XpushInterceptor {
    @Override

    public RawResponse intercept(Interceptor.Chain chain) throws IOException {
        NetworkConfig networkConfig = XPushManager.getInstance().getConfig().getApiConfig();
        Request request = chain.request();

        try {
            Uri uri = Uri.parse(request.url());
            Uri.Builder uriBuilder = uri.buildUpon();
            // v and s are added only when the URL lacks them or has them empty. For example, a URL
            // ending in ?v=3 keeps v=3 and gains only s.
            if (TextUtils.isEmpty(uri.getQueryParameter("v"))) {
                uriBuilder.appendQueryParameter("v", String.valueOf(networkConfig.getChannel()));
            }
            if (TextUtils.isEmpty(uri.getQueryParameter("s"))) {
                uriBuilder.appendQueryParameter("s", String.valueOf(networkConfig.getUnionId()));
            }
            if(networkConfig.getBodyParams() != null && !networkConfig.getBodyParams().isEmpty()) {
                for(String key : networkConfig.getBodyParams().keySet()) {
                    // Body-param entries are appended without that check, so a key that is already
                    // in the URL ends up in it twice.
                    uriBuilder.appendQueryParameter(key, networkConfig.getBodyParams().get(key).toString());
                }
            }
            Request.Builder builder = request.newBuilder().url(uriBuilder.toString());
            return chain.proceed(builder.build());
        } catch (SecurityException ex) {
            throw new IOException(ex.getMessage());
        } catch (IOException e) {
            // As in the other interceptors, an IOException from proceeding sends the original URL
            // once more.
            e.printStackTrace();
            return chain.proceed(request);
        }

    }
}
