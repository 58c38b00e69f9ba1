/*
 * Passes every error it receives to Logger.logError. It is exposed as one shared Action1 INSTANCE
 * built at class setup, and a Robust patch is checked before setup and before each call.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ErrorReportAction implements Action1 {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * This single shared object is safe to reuse from anywhere because the action has no instance
     * fields. It is null only when a patch handled class setup.
     */
    public static final Action1 INSTANCE;
    static {
        // Let an installed Robust hot patch take over instead of the original code
        if (PatchProxy.isSupport(new Object[0], null, changeRedirect, true, "2501220f7f057317d2b39fea3c3a222e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeRedirect, true, "2501220f7f057317d2b39fea3c3a222e", new Class[0], Void.TYPE);
            // The Java rules for final fields require an assignment on this branch too, so
            // INSTANCE is set to null here.
            INSTANCE = null;
        } else {
            INSTANCE = new ErrorReportAction();
        }
    }

    public ErrorReportAction() {
    }

    @Override
    public void call(Object error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeRedirect, false, "fd242f4095191c4223c0bec782d9031d", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeRedirect, false, "fd242f4095191c4223c0bec782d9031d", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // Any non-Throwable value ends in ClassCastException at this cast. A null error reaches
        // the logger as null.
        Logger.logError((Throwable) error);
    }
}
