/*
 * Sends any error it receives to Logger.logError. It can be passed wherever an Action1 taking a
 * Throwable is expected, and one shared INSTANCE is created at class setup. A Robust patch may
 * replace both that setup and each logging call.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ErrorHandlerAction implements Action1 {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * This one object is built when the class is initialized. Callers can share it because the
     * action keeps no state of its own.
     */
    public static final Action1 INSTANCE;
    static {
        // Let an installed Robust hot patch take over instead of the original code
        if (PatchProxy.isSupport(new Object[0], null, changeRedirect, true, "797f7e70634c4bc948a3a105864f8a92", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeRedirect, true, "797f7e70634c4bc948a3a105864f8a92", new Class[0], Void.TYPE);
            INSTANCE = null;
        } else {
            INSTANCE = new ErrorHandlerAction();
        }
    }

    public ErrorHandlerAction() {
    }

    @Override
    public void call(Object error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeRedirect, false, "8b01a7f7130db459ab45f211192c82e5", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeRedirect, false, "8b01a7f7130db459ab45f211192c82e5", new Class[]{Object.class}, Void.TYPE);
            // Returning here stops the logging below from also running after the patch has handled
            // the error.
            return;
        }
        // Only Throwable values are accepted. Any other type fails the cast with
        // ClassCastException before anything is logged.
        Logger.logError((Throwable) error);
    }
}
