/*
 * Click handler that gives the clicked view to PaginationLayout.prevPage;
 * PaginationNavClickListener does the same with nextPage, so the listener a control receives
 * decides its page direction.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PaginationButtonClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final PaginationLayout paginationLayout;

    public PaginationButtonClickListener(PaginationLayout paginationLayout) {
        this.paginationLayout = paginationLayout;
    }

    @Override
    public void onClick(View v) {
        // When PatchProxy reports a redirect, the dispatched code handles the click and prevPage
        // is not called.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "b56d804bed753cfb50b9485cdd874461", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "b56d804bed753cfb50b9485cdd874461", new Class[]{View.class}, Void.TYPE);
            return;
        }
        paginationLayout.prevPage(v);
    }
}
