/*
 * Click handler that gives the clicked view to PaginationLayout.nextPage;
 * PaginationButtonClickListener is its counterpart for prevPage, so the listener attached decides
 * the direction.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PaginationNavClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final PaginationLayout paginationLayout;

    public PaginationNavClickListener(PaginationLayout paginationLayout) {
        this.paginationLayout = paginationLayout;
    }

    @Override
    public void onClick(View v) {
        // When PatchProxy reports a redirect, the dispatched code handles the click and nextPage
        // is not called.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "bc4cac4bc422b9bb27d738bb47a5eaa1", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "bc4cac4bc422b9bb27d738bb47a5eaa1", new Class[]{View.class}, Void.TYPE);
            return;
        }
        paginationLayout.nextPage(v);
    }
}
