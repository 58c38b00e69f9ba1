/*
 * Runnable that carries a Context so LoginRouteInterceptor can defer passport initialisation; when
 * run, it passes that context to launchLogin.
 */
package com.sankuai.erp.base.service.interceptors.router;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LoginRouteTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Held until the task runs, which is up to the 1000 ms delay set by LoginRouteInterceptor.
     */
    private final Context context;

    public LoginRouteTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6a5bda54617ca950878cd792a8e408ef", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6a5bda54617ca950878cd792a8e408ef", new Class[0], Void.TYPE);
        } else {
            LoginRouteInterceptor.launchLogin(context);
        }
    }
}
