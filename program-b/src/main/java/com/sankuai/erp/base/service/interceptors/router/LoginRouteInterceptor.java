/*
 * Route interceptor that gates navigation on the passport state, plus a static helper that
 * initialises PassportManager with a context. With a token but no completed login, it schedules
 * LoginRouteTask, which calls launchLogin after a one-second delay on the UI thread. The route
 * itself continues at once.
 */
package com.sankuai.erp.base.service.interceptors.router;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.component.router.annotation.Interceptor;
import com.sankuai.erp.component.router.api.RouteInterceptor;
import com.sankuai.erp.component.router.api.RouteRequest;

/**
 * Registered as "LoginInterceptor". With a token the route goes on (passport is initialised later
 * if not yet logged in); without one login starts and the route is intercepted.
 */
@Interceptor("LoginInterceptor")
public class LoginRouteInterceptor implements RouteInterceptor {
    public static ChangeQuickRedirect patchRedirect;

    public LoginRouteInterceptor() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "dd5081a6e9221fa53190fe222c8654d8", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "dd5081a6e9221fa53190fe222c8654d8", new Class[0], Void.TYPE);
        }
    }

    @Override
    public boolean intercept(Context context, RouteRequest request) {
        if (PatchProxy.isSupport(new Object[]{context, request}, this, patchRedirect, false, "cc0431a1c85c74027cae543bb35acdc5", 4611686018427387904L, new Class[]{Context.class, RouteRequest.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context, request}, this, patchRedirect, false, "cc0431a1c85c74027cae543bb35acdc5", new Class[]{Context.class, RouteRequest.class}, Boolean.TYPE);
        }
        // Returning false lets the route go on and true stops it. The delayed task is posted only
        // while isLoggedIn() is still false, so a fully logged-in user adds no work.
        if (PassportManager.hasToken()) {
            if (!PassportManager.isLoggedIn()) {
                // The 1000 ms delay runs initialisation after the route has moved on, rather than
                // inside this call.
                AppUtils.postToUiThreadDelayed(new LoginRouteTask(context), 1000L);
            }
            return false;
        }
        PassportManager.login();
        return true;
    }

    /**
     * Static, so LoginRouteTask can reach it without holding an interceptor instance.
     */
    public static final void launchLogin(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, "90611de3af0ae3bbf9e46b6bc5e48bee", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, "90611de3af0ae3bbf9e46b6bc5e48bee", new Class[]{Context.class}, Void.TYPE);
        } else {
            PassportManager.initialize(context);
        }
    }
}
