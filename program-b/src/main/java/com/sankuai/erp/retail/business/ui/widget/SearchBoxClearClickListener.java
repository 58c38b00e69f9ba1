/*
 * Click handler for the search box's clear control that hands the clicked view to
 * OrderSearchBoxView.onClearClick, where the clearing itself is done.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SearchBoxClearClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final OrderSearchBoxView searchBox;

    public SearchBoxClearClickListener(OrderSearchBoxView searchBox) {
        this.searchBox = searchBox;
    }

    @Override
    public void onClick(View v) {
        // On a redirect the dispatched code handles the click and onClearClick is skipped.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "91454148eb821e37149490870790fb0b", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "91454148eb821e37149490870790fb0b", new Class[]{View.class}, Void.TYPE);
            return;
        }
        searchBox.onClearClick(v);
    }
}
