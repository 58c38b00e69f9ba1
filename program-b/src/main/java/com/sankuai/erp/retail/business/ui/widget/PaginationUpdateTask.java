/*
 * Runnable that calls PaginationLayout.relayout when run; PaginationRefreshTask is the matching
 * task for reinitTabs, so each queued task triggers exactly one of the two.
 */
package com.sankuai.erp.retail.business.ui.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PaginationUpdateTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final PaginationLayout paginationLayout;

    public PaginationUpdateTask(PaginationLayout paginationLayout) {
        this.paginationLayout = paginationLayout;
    }

    @Override
    public void run() {
        // A redirected run returns here, so relayout is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "65db16cfeda1d3e2f12f483f13d91150", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "65db16cfeda1d3e2f12f483f13d91150", new Class[0], Void.TYPE);
            return;
        }
        paginationLayout.relayout();
    }
}
