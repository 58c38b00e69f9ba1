/*
 * Adds the User-Agent string given at construction to every request when that string is non-empty;
 * a null or empty value leaves requests untouched.
 */
package com.sankuai.erp.base.service.net.interceptor.nvnetwork;

import android.text.TextUtils;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Interceptor;
import com.dianping.nvnetwork.Response;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * User-Agent
 */
public class UserAgentInterceptor implements Interceptor {
	public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Fixed for the interceptor's lifetime with no setter, so a different value needs a new
     * interceptor.
     */
    private String userAgent = null;

    public UserAgentInterceptor(String userAgent) {
		if (PatchProxy.isSupport(new Object[]{userAgent}, this, changeQuickRedirect, false, "b991dd19f5ce57069f40964abbfa15da", 6917529027641081856L, new Class[]{String.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{userAgent}, this, changeQuickRedirect, false, "b991dd19f5ce57069f40964abbfa15da", new Class[]{String.class}, Void.TYPE);
			return;
		}
        this.userAgent = userAgent;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) {
		if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, false, "7e684b08d9c39fdefb4480d7828f2c99", 4611686018427387904L, new Class[]{Interceptor.Chain.class}, Response.class)) {
			return (Response) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, false, "7e684b08d9c39fdefb4480d7828f2c99", new Class[]{Interceptor.Chain.class}, Response.class);
		}
        Request request = chain.request();
        // Emptiness is tested per request against the stored string, and the header goes onto a
        // rebuilt copy rather than the incoming request.
        return chain.proceed(!TextUtils.isEmpty(userAgent) ? request.newBuilder().addHeaders("User-Agent", userAgent).build() : request);
    }
}
