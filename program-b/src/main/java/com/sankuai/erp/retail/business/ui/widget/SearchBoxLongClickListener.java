/*
 * Long-press listener that hands the view to OrderSearchBoxView.onSearchTouch and returns its
 * result as the handled flag.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SearchBoxLongClickListener implements View.OnLongClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final OrderSearchBoxView searchBox;

    public SearchBoxLongClickListener(OrderSearchBoxView searchBox) {
        this.searchBox = searchBox;
    }

    @Override
    public boolean onLongClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "e8a2ccd547752a4228c52e9babcbcb68", 4611686018427387904L, new Class[]{View.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "e8a2ccd547752a4228c52e9babcbcb68", new Class[]{View.class}, Boolean.TYPE)).booleanValue();
        }
        // Returning true marks the long press handled, so Android does not also deliver a normal
        // click for that press.
        return searchBox.onSearchTouch(v);
    }
}
