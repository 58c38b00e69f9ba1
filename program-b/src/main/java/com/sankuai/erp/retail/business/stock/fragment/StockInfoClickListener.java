/*
 * Forwards clicks on a view to StockInfoFragment.showAdminGuide and passes the clicked view along.
 */
package com.sankuai.erp.retail.business.stock.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StockInfoClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * This is a strong reference, so the fragment stays reachable for as long as the listener is
     * attached to a view.
     */
    private final StockInfoFragment stockInfoFragment;

    public StockInfoClickListener(StockInfoFragment stockInfoFragment) {
        this.stockInfoFragment = stockInfoFragment;
    }

    @Override
    public void onClick(View view) {
        // If PatchProxy supports this method, the click goes to the patch and showAdminGuide is
        // skipped.
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "5098ca9bec6834c44e6b2b15f24ddcb5", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "5098ca9bec6834c44e6b2b15f24ddcb5", new Class[]{View.class}, Void.TYPE);
        } else {
            stockInfoFragment.showAdminGuide(view);
        }
    }
}
