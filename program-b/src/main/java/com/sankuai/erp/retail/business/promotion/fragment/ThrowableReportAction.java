/*
 * Stateless Rx Action1 that records any Throwable it receives through Logger.logError. The class
 * builds a single INSTANCE in its static block for reuse as a handler; PatchProxy is consulted in
 * that block and in call, and a replacement found there runs in place of the local code.
 */
package com.sankuai.erp.retail.business.promotion.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ThrowableReportAction implements Action1 {
    public static ChangeQuickRedirect changeRedirect;

    public static final Action1 INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeRedirect, true, "567f04b41be2ff9059a1cb0d3ee187e7", 4611686018427387904L,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeRedirect, true, "567f04b41be2ff9059a1cb0d3ee187e7", new Class[0],
                    Void.TYPE);
            // No instance is created on this path, leaving INSTANCE null.
            INSTANCE = null;
        } else {
            INSTANCE = new ThrowableReportAction();
        }
    }

    @Override
    public void call(final Object throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeRedirect, false, "f42b62855e938bcd3600e7b239f00cc4", 4611686018427387904L,
                new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeRedirect, false, "f42b62855e938bcd3600e7b239f00cc4",
                    new Class[]{Object.class}, Void.TYPE);
        } else {
            // Logs and returns without rethrowing; a value that is not a Throwable throws
            // ClassCastException before logging.
            Logger.logError((Throwable) throwable);
        }
    }
}
