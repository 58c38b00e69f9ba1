package com.sankuai.erp.permission.net;

import com.squareup.okhttp.e;
import com.squareup.okhttp.t;
import com.squareup.okhttp.u;

/**
 * 请求执行器
 */
public final class RequestExecutor {

    /**
     * 共用client
     */
    private static t client;

    /**
     * lazy get client
     *
     * @return client
     */
    private static synchronized t getClient() {
        // Synchronized lazy creation, so all calls without their own client share one instance.
        if (client == null) {
            t c = new t();
            com.meituan.metrics.traffic.reflection.b.a(c);
            // The new instance goes through the call above before it is stored, so the shared
            // field never holds one that skipped it.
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
    public static e execute(final RequestParams requestParams) {
        u.a builder = buildRequest(requestParams);
        if (builder == null) {
            return null;
        }

        builder.a(requestParams.url);
        // A caller-supplied client takes precedence, and the shared instance is then never created
        // for this call.
        if (requestParams.client != null) {
            return requestParams.client.a(builder.a());
        }
        return getClient().a(builder.a());
    }

    /**
     * 创建请求
     *
     * @param requestParams requestParams
     * @return 结果
     */
    private static u.a buildRequest(final RequestParams requestParams) {
        u.a builder = new u.a();
        // The five fields and the login_token cookie value are passed to the builder only when the
        // caller supplies no client.
        if (requestParams.client == null) {
            builder.b("sandbox", requestParams.sandbox);
            builder.b("appInfo", requestParams.appInfo);
            builder.b("platform", requestParams.platform);
            builder.b("version", requestParams.version);
            builder.b("poiId", requestParams.poiId);
            builder.b("Cookie", "login_token=" + requestParams.loginToken);
        }
        return builder;
    }
}
