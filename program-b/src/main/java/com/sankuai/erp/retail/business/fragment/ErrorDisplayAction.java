/*
 * Logs an error handed to it through Logger.logError. It is an RxJava Action1 with no per-instance
 * fields and is shared through the static INSTANCE. Both class setup and each call are first
 * offered to a Robust patch.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ErrorDisplayAction implements Action1 {
    public static ChangeQuickRedirect changeRedirect;
    public static final Action1 INSTANCE;
    static {
        // Let an installed Robust hot patch take over instead of the original code
        if (PatchProxy.isSupport(new Object[0], null, changeRedirect, true, "b67c74d09557cad42f0c62da4fc38864", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeRedirect, true, "b67c74d09557cad42f0c62da4fc38864", new Class[0], Void.TYPE);
            // A static final field must be assigned on every path, so the patched branch sets
            // INSTANCE to null while the patch does the setup.
            INSTANCE = null;
        } else {
            INSTANCE = new ErrorDisplayAction();
        }
    }

    public ErrorDisplayAction() {
    }

    @Override
    public void call(Object error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeRedirect, false, "2bf5ba24ca6b292ec8989538393a6e92", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeRedirect, false, "2bf5ba24ca6b292ec8989538393a6e92", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // The cast throws ClassCastException for any value that is not a Throwable. A null passes
        // the cast and goes to the logger as is.
        Logger.logError((Throwable) error);
    }
}
