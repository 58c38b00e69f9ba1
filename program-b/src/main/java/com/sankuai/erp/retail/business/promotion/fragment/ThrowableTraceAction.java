/*
 * Logs each Throwable handed to it through Logger.logError, as a shareable Rx Action1 with no
 * fields besides the PatchProxy hook. The single INSTANCE is created once during class
 * initialization unless a PatchProxy replacement claims that step, and call likewise lets a
 * replacement run before falling back to logging.
 */
package com.sankuai.erp.retail.business.promotion.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ThrowableTraceAction implements Action1 {
    public static ChangeQuickRedirect changeRedirect;

    public static final Action1 INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeRedirect, true, "de8a6ce5373056dd3384617656287ce0", 4611686018427387904L,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeRedirect, true, "de8a6ce5373056dd3384617656287ce0", new Class[0],
                    Void.TYPE);
            // On the replacement path nothing is constructed, so INSTANCE is null.
            INSTANCE = null;
        } else {
            INSTANCE = new ThrowableTraceAction();
        }
    }

    @Override
    public void call(final Object throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeRedirect, false, "c62e7e60200038b63c870232abaa54bb", 4611686018427387904L,
                new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeRedirect, false, "c62e7e60200038b63c870232abaa54bb",
                    new Class[]{Object.class}, Void.TYPE);
        } else {
            // Casting first means a non-Throwable argument fails before anything is logged.
            Logger.logError((Throwable) throwable);
        }
    }
}
