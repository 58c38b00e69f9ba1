/*
 * Attaches a siua header to each request, holding the MTGuard user identification decoded through
 * the okhttp-side UserIdentificationInterceptor. The request is forwarded without it when no data
 * is available or anything fails.
 */
package com.sankuai.erp.base.service.net.interceptor.nvnetwork;

import android.content.Context;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Interceptor;
import com.dianping.nvnetwork.Response;
import com.meituan.android.common.mtguard.MTGuard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UserIdentificationInterceptor implements com.dianping.nvnetwork.Interceptor {
	public static ChangeQuickRedirect changeQuickRedirect;


    public UserIdentificationInterceptor(Context context) {
		if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "afe78f72d23d69fe6e3f94fd3088d145", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "afe78f72d23d69fe6e3f94fd3088d145", new Class[]{Context.class}, Void.TYPE);
			return;
		}
    }

    @Override
    public Response intercept(Interceptor.Chain chain) {
		if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, false, "88ce50de6be5cc0d912a2308055b76c7", 4611686018427387904L, new Class[]{Interceptor.Chain.class}, Response.class)) {
			return (Response) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, false, "88ce50de6be5cc0d912a2308055b76c7", new Class[]{Interceptor.Chain.class}, Response.class);
		}
        Request request = chain.request();
        try {
            // A null or zero-length result leaves the request unchanged. The identification is
            // fetched anew for each request, with nothing cached between calls.
            byte[] data = MTGuard.userIdentification();
            if (data != null && data.length > 0) {
                Request.Builder builder = request.newBuilder().addHeaders("siua", com.sankuai.erp.base.service.net.interceptor.okhttp.UserIdentificationInterceptor.decodeIdentification(data));
                request = builder.build();
            }
        } catch (Exception ig) {
            // the header is optional; send the request without it
        }
        // The request is only reassigned after a successful build, so an exception from MTGuard or
        // the decoder still forwards the original request.
        return chain.proceed(request);
    }
}
