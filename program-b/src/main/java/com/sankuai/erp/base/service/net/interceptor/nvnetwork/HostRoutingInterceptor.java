/*
 * Chooses how a request is decorated based on its host. The host of the configured waimai URL gets
 * cookie headers from CookieInterceptor, and the settle host gets headers from HeaderInterceptor.
 * Any other host gets the common headers built with the endTime of the LocationInfo2 passed in.
 * Both configured hosts are re-read from HostConfig on every call, so a change there applies to
 * the next request.
 */
package com.sankuai.erp.base.service.net.interceptor.nvnetwork;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Interceptor;
import com.dianping.nvnetwork.Response;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.common.LocationInfo2;
import com.sankuai.erp.base.service.net.HostConfig;
import com.sankuai.erp.base.service.net.interceptor.CommonHeaders;
import com.sankuai.erp.base.service.net.interceptor.CookieInterceptor;
import com.sankuai.erp.base.service.net.interceptor.HeaderInterceptor;
import com.sankuai.meituan.retrofit2.HttpUrl;

public class HostRoutingInterceptor implements com.dianping.nvnetwork.Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Supplies endTime for the common headers in the fallback branch.
     */
    private LocationInfo2 config;

    public HostRoutingInterceptor(Context context, LocationInfo2 config) {
        if (PatchProxy.isSupport(new Object[]{context, config}, this, changeQuickRedirect, false, "f596ec3b7cba432763dcba57216ee662", 6917529027641081856L, new Class[]{Context.class, LocationInfo2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, config}, this, changeQuickRedirect, false, "f596ec3b7cba432763dcba57216ee662", new Class[]{Context.class, LocationInfo2.class}, Void.TYPE);
            return;
        }
        this.config = config;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) {
        if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, false, "0a1b07a4670a301b6da57946e149cc36", 4611686018427387904L, new Class[]{Interceptor.Chain.class}, Response.class)) {
            return (Response) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, false, "0a1b07a4670a301b6da57946e149cc36", new Class[]{Interceptor.Chain.class}, Response.class);
        }
        Request request = chain.request();
        HttpUrl u2 = HttpUrl.parse(HostConfig.getWaimaiHost());
        HttpUrl u3 = HttpUrl.parse(HostConfig.getSettleHost());
        // The waimai comparison runs first, so if both configured hosts match the same host only
        // cookie headers are attached. A configured host that fails to parse yields null, and its
        // branch is skipped.
        if (u2 != null && TextUtils.equals(u2.host(), HttpUrl.parse(request.url()).url().getHost())) {
            return chain.proceed(CookieInterceptor.attachCookieHeaders(request));
        } else if (u3 != null && TextUtils.equals(u3.host(), HttpUrl.parse(request.url()).url().getHost())) {
            return chain.proceed(HeaderInterceptor.attachHeaders(request));
        } else {
            // Only this branch reads config, so endTime is taken at request time rather than at
            // construction.
            return chain.proceed(CommonHeaders.addCommonHeaders(request.newBuilder(), config.endTime).build());
        }
    }
}
