/*
 * Runnable that calls PaginationLayout.reinitTabs when run, so rebuilding the tabs can be
 * scheduled as a task instead of being called directly.
 */
package com.sankuai.erp.retail.business.ui.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PaginationRefreshTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final PaginationLayout paginationLayout;

    public PaginationRefreshTask(PaginationLayout paginationLayout) {
        this.paginationLayout = paginationLayout;
    }

    @Override
    public void run() {
        // A redirected run returns here, leaving the tabs untouched.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fbd389069fb4fe4bea651066abc964f2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fbd389069fb4fe4bea651066abc964f2", new Class[0], Void.TYPE);
            return;
        }
        paginationLayout.reinitTabs();
    }
}
