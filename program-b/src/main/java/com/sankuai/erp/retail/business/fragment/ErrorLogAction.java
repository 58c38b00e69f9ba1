/*
 * Takes an error from an Rx stream and writes it out with Logger.logError. It is exposed as a
 * single shared INSTANCE, and each call is first offered to a Robust patch that can replace the
 * logging.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ErrorLogAction implements Action1 {
    public static ChangeQuickRedirect changeRedirect;
    public static final Action1 INSTANCE;
    static {
        // Let an installed Robust hot patch take over instead of the original code
        if (PatchProxy.isSupport(new Object[0], null, changeRedirect, true, "cfa64a88807e29ab966fd32b48354809", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeRedirect, true, "cfa64a88807e29ab966fd32b48354809", new Class[0], Void.TYPE);
            // A final field needs a value on both branches. When a patch handles class setup,
            // INSTANCE is left null.
            INSTANCE = null;
        } else {
            INSTANCE = new ErrorLogAction();
        }
    }

    /**
     * The constructor is public, so further instances can be made besides the shared INSTANCE.
     * They all behave the same because there are no fields.
     */
    public ErrorLogAction() {
    }

    @Override
    public void call(Object error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeRedirect, false, "8d672fd61218d5a543b8d7a87ee6c80c", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeRedirect, false, "8d672fd61218d5a543b8d7a87ee6c80c", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // A value that is not a Throwable throws ClassCastException here. A null is forwarded to
        // the logger unchanged.
        Logger.logError((Throwable) error);
    }
}
