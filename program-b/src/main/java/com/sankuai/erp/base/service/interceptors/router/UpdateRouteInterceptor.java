/*
 * Hooks the daily update check into navigation for two router APIs: it is registered as
 * "UpdateInterceptor" through RouteInterceptor, and it also serves as a UriInterceptor. Both entry
 * points call AppUpdater.getInstance().checkDaily() and then let the navigation continue, so the
 * check never cancels a route. Each method first gives PatchProxy the chance to run a patch in
 * place of its body.
 */
package com.sankuai.erp.base.service.interceptors.router;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.update.AppUpdater;
import com.sankuai.erp.component.router.annotation.Interceptor;
import com.sankuai.erp.component.router.api.RouteInterceptor;
import com.sankuai.erp.component.router.api.RouteRequest;
import com.sankuai.waimai.router.core.UriCallback;
import com.sankuai.waimai.router.core.UriInterceptor;
import com.sankuai.waimai.router.core.UriRequest;

@Interceptor("UpdateInterceptor")
public class UpdateRouteInterceptor implements RouteInterceptor, UriInterceptor {
    public static ChangeQuickRedirect patchRedirect;

    public UpdateRouteInterceptor() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c3a0f6a4402dc9ff93c10e60f4a73c9f", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c3a0f6a4402dc9ff93c10e60f4a73c9f", new Class[0], Void.TYPE);
        }
    }

    @Override
    public boolean intercept(Context context, RouteRequest request) {
        if (PatchProxy.isSupport(new Object[]{context, request}, this, patchRedirect, false, "fe8c5431967059ff4692c070b514f586", 4611686018427387904L, new Class[]{Context.class, RouteRequest.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context, request}, this, patchRedirect, false, "fe8c5431967059ff4692c070b514f586", new Class[]{Context.class, RouteRequest.class}, Boolean.TYPE);
        }
        // Called on each route request, before the route goes on.
        AppUpdater.getInstance().checkDaily();
        // Returns false on every call, so the route always goes on.
        return false;
    }

    @Override
    public void intercept(UriRequest request, UriCallback callback) {
        if (PatchProxy.isSupport(new Object[]{request, callback}, this, patchRedirect, false, "c266f7d6a9ed801722dd81d689d66dee", 4611686018427387904L, new Class[]{UriRequest.class, UriCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{request, callback}, this, patchRedirect, false, "c266f7d6a9ed801722dd81d689d66dee", new Class[]{UriRequest.class, UriCallback.class}, Void.TYPE);
        } else {
            // Same check as the RouteInterceptor path, so both routers trigger it on each
            // navigation.
            AppUpdater.getInstance().checkDaily();
            // onNext hands the request to the next stage of the UriInterceptor chain; the chain
            // moves on only through this callback.
            callback.onNext();
        }
    }
}
