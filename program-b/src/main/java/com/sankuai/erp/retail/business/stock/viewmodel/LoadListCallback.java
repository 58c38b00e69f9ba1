/*
 * Forwards each list delivered to this ListCallback to appendRules on the rule paginator captured
 * at construction. The final field keeps one callback bound to one paginator.
 */
package com.sankuai.erp.retail.business.stock.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class LoadListCallback implements StockOverViewModel.ListCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final StockOverViewModel.RulePaginator target;

    public LoadListCallback(StockOverViewModel.RulePaginator rulePaginator) {
        this.target = rulePaginator;
    }

    @Override
    public final void onResult(List list) {
        // A registered patch for onResult runs instead of the forward to appendRules.
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "de0cc4bb8c23ce7aace22bfc8b36a143", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "de0cc4bb8c23ce7aace22bfc8b36a143", new Class[]{List.class}, Void.TYPE);
        } else {
            this.target.appendRules(list);
        }
    }
}
