/*
 * Logs each error it receives with Logger.logError. It is an RxJava Action1 kept as one shared
 * INSTANCE with no instance state, and a Robust patch may stand in for class setup or for any
 * call.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ErrorWarnAction implements Action1 {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * The shared action is assigned exactly once during class initialization. When a patch handles
     * that setup, the value is null.
     */
    public static final Action1 INSTANCE;
    static {
        // Let an installed Robust hot patch take over instead of the original code
        if (PatchProxy.isSupport(new Object[0], null, changeRedirect, true, "69777f6b19f5a9a3bdad3df6717415d6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeRedirect, true, "69777f6b19f5a9a3bdad3df6717415d6", new Class[0], Void.TYPE);
            INSTANCE = null;
        } else {
            INSTANCE = new ErrorWarnAction();
        }
    }

    public ErrorWarnAction() {
    }

    @Override
    public void call(Object error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeRedirect, false, "615908c0620ade5d6c1a07f6a98cb31b", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeRedirect, false, "615908c0620ade5d6c1a07f6a98cb31b", new Class[]{Object.class}, Void.TYPE);
            // Stops here after the patch has run, so the error is not logged a second time by the
            // code below.
            return;
        }
        // Only a Throwable, or null, survives this cast. Other objects throw ClassCastException
        // before logging.
        Logger.logError((Throwable) error);
    }
}
