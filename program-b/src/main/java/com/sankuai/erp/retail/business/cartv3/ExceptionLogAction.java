/*
 * Rx error callback held in a single static INSTANCE: each Throwable is handed to Logger.logError
 * and then dropped. Used as onError, it gives a subscription an error handler, so RxJava does not
 * throw OnErrorNotImplementedException for it.
 */
package com.sankuai.erp.retail.business.cartv3;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ExceptionLogAction implements Action1<Throwable> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled by the static block at class load; a patch that takes over that block leaves it null
     * here.
     */
    public static Action1<Throwable> INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "c260c5b1298f731a645e5e33460fdd05", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "c260c5b1298f731a645e5e33460fdd05", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new ExceptionLogAction();
        }
    }

    @Override
    public void call(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "9a319888e129beb66ad0bad86ababe2a", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "9a319888e129beb66ad0bad86ababe2a", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // Swallows the error after logging; callers get no signal that anything failed.
        Logger.logError(throwable);
    }
}
