/*
 * Stateless Runnable, shared as a single instance, that restarts login through
 * PassportManager.login() when run. SsoLoginInterceptor posts it to the main thread after a 401.
 */
package com.sankuai.erp.base.service.interceptors.network;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.passport.PassportManager;

public final class SsoLogoutTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    public static final Runnable instance;

    static {
        // If PatchProxy takes over the static initializer, the patch runs and instance is set to
        // null instead of to a new task.
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "e0065affe9250dc2eef1e68cf1dbd304", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "e0065affe9250dc2eef1e68cf1dbd304", new Class[0], Void.TYPE);
            instance = null;
        } else {
            instance = new SsoLogoutTask();
        }
    }

    public SsoLogoutTask() {
    }

    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ac869090329cdb846345137f7709cced", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ac869090329cdb846345137f7709cced", new Class[0], Void.TYPE);
        } else {
            PassportManager.login();
        }
    }
}
