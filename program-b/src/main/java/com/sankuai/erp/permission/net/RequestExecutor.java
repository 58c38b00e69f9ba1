/*
 * Builds, but does not run, OkHttp calls from a RequestParams. A client supplied in the params is
 * used as is, with a bare request. Otherwise the call goes through one lazily created shared
 * client, and the session headers from the params are added. The caller must execute or enqueue
 * the returned call.
 */
package com.sankuai.erp.permission.net;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

/**
 * 请求执行器
 */
public final class RequestExecutor {

    /**
     * 共用client
     */
    private static OkHttpClient client;

    /**
     * lazy get client
     *
     * @return client
     */
    private static synchronized OkHttpClient getClient() {
        // Synchronized so that concurrent first calls create only one client; the traffic hook is
        // installed before the field is assigned, so no caller ever receives an unhooked shared
        // client.
        if (client == null) {
            OkHttpClient c = new OkHttpClient();
            com.meituan.metrics.traffic.reflection.OkHttpTrafficHook.install(c);
            client = c;
        }
        return client;
    }

    /**
     * 执行请求
     *
     * @param requestParams requestParams
     * @return 返回
     */
    public static Call execute(final RequestParams requestParams) {
        Request.Builder builder = buildRequest(requestParams);
        if (builder == null) {
            return null;
        }

        builder.url(requestParams.url);
        if (requestParams.client != null) {
            return requestParams.client.newCall(builder.build());
        }
        return getClient().newCall(builder.build());
    }

    /**
     * 创建请求
     *
     * @param requestParams requestParams
     * @return 结果
     */
    private static Request.Builder buildRequest(final RequestParams requestParams) {
        Request.Builder builder = new Request.Builder();
        // Headers are added only when the shared client will be used. OkHttp's builder rejects
        // null header values, so every field read below must be set in that case. The cookie is
        // built by concatenation, e.g. token "abc" gives "login_token=abc".
        if (requestParams.client == null) {
            builder.addHeader("sandbox", requestParams.sandbox);
            builder.addHeader("appInfo", requestParams.appInfo);
            builder.addHeader("platform", requestParams.platform);
            builder.addHeader("version", requestParams.version);
            builder.addHeader("poiId", requestParams.poiId);
            builder.addHeader("Cookie", "login_token=" + requestParams.loginToken);
        }
        return builder;
    }
}
