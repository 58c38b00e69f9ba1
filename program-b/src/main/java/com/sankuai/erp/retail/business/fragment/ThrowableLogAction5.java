/*
 * Offers a single shared Rx action, INSTANCE, whose call logs the incoming Throwable with
 * Logger.logError. It has no fields, so one instance covers every subscription that needs plain
 * error logging.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

public final class ThrowableLogAction5 implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final rx.functions.Action1 INSTANCE;

    static {
        // With a patch registered for class setup, this branch runs instead and INSTANCE is set to
        // null, so code reading it gets null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "856d99b991c7b6edbc8576cb1d097cf9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "856d99b991c7b6edbc8576cb1d097cf9", new Class[0], Void.TYPE);
            INSTANCE = null;
        } else {
            INSTANCE = new ThrowableLogAction5();
        }
    }

    public ThrowableLogAction5() {
    }

    @Override // rx.functions.Action1
    public void call(Object error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "ca5eefba51c703d2af462f4b395228ff", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "ca5eefba51c703d2af462f4b395228ff", new Class[]{Object.class}, Void.TYPE);
        } else {
            // The cast to Throwable happens before logging. A value of any other type throws
            // ClassCastException here.
            Logger.logError((Throwable) error);
        }
    }
}
