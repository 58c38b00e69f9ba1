/*
 * Records an error through Logger.logError as an RxJava Action1 with no instance fields. One
 * INSTANCE is created when the class loads, and a Robust patch may run in place of that setup or
 * of any call.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ErrorRecordAction implements Action1 {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * This reference is shared by every caller. It is set in the static block, to null when a
     * patch handles setup and to a new action otherwise.
     */
    public static final Action1 INSTANCE;
    static {
        // Let an installed Robust hot patch take over instead of the original code
        if (PatchProxy.isSupport(new Object[0], null, changeRedirect, true, "3a8bf5f5fe40fa0f42729b6db39fe07f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeRedirect, true, "3a8bf5f5fe40fa0f42729b6db39fe07f", new Class[0], Void.TYPE);
            INSTANCE = null;
        } else {
            INSTANCE = new ErrorRecordAction();
        }
    }

    /**
     * The constructor does nothing because the action holds no per-instance data.
     */
    public ErrorRecordAction() {
    }

    @Override
    public void call(Object error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeRedirect, false, "ccd7cbf2dbd117cbfc36f465b435cfe2", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeRedirect, false, "ccd7cbf2dbd117cbfc36f465b435cfe2", new Class[]{Object.class}, Void.TYPE);
            // This return keeps the patched path from falling through to the original logging
            // call.
            return;
        }
        // The value must be a Throwable for the cast to succeed. Other types throw
        // ClassCastException, and null passes through to the logger.
        Logger.logError((Throwable) error);
    }
}
