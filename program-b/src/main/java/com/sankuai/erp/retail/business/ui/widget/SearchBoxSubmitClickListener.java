/*
 * Click handler for the submit control that hands the clicked view to
 * OrderSearchBoxView.onSubmitClick, where submitting the query is handled.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SearchBoxSubmitClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final OrderSearchBoxView searchBox;

    public SearchBoxSubmitClickListener(OrderSearchBoxView searchBox) {
        this.searchBox = searchBox;
    }

    @Override
    public void onClick(View v) {
        // On a redirect the dispatched code handles the click and onSubmitClick is skipped.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "fe910d94b72e667275bd9815ec0bd54e", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "fe910d94b72e667275bd9815ec0bd54e", new Class[]{View.class}, Void.TYPE);
            return;
        }
        searchBox.onSubmitClick(v);
    }
}
