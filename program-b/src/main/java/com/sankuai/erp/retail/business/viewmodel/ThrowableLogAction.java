/*
 * RxJava 1 action that writes a received error to Logger.logError, exposed as the shared INSTANCE.
 * The argument is cast to Throwable, so passing any other type throws ClassCastException.
 */
package com.sankuai.erp.retail.business.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ThrowableLogAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Left null when a patch handles the static initialiser below, so code reading it then gets
     * null.
     */
    public static final Action1 INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "04a365756aa2d7df01bcadedc3e6246f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "04a365756aa2d7df01bcadedc3e6246f", new Class[0], Void.TYPE);
            INSTANCE = null;
        } else {
            INSTANCE = new ThrowableLogAction();
        }
    }

    @Override
    public void call(Object error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "220eece2377004af94bce2f70f54c666", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "220eece2377004af94bce2f70f54c666", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // Logs and returns; nothing is rethrown from here, so the error stops at this action.
        Logger.logError((Throwable) error);
    }
}
