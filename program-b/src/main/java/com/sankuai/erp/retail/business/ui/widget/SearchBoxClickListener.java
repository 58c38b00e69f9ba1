/*
 * Click handler that hands the clicked view to OrderSearchBoxView.onSearchClick, keeping all
 * search-click handling inside the search box view.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SearchBoxClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final OrderSearchBoxView searchBox;

    public SearchBoxClickListener(OrderSearchBoxView searchBox) {
        this.searchBox = searchBox;
    }

    @Override
    public void onClick(View v) {
        // On a redirect the dispatched code handles the click and onSearchClick is skipped.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "613bbfc997572f280c7c58b4a01ec866", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "613bbfc997572f280c7c58b4a01ec866", new Class[]{View.class}, Void.TYPE);
            return;
        }
        searchBox.onSearchClick(v);
    }
}
