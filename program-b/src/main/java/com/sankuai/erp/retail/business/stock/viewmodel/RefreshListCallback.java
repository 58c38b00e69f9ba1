package com.sankuai.erp.retail.business.stock.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * Sends a loaded list to the rule paginator's showFirstRulePage. LoadListCallback sends the same
 * kind of result to appendRules instead.
 */
public final class RefreshListCallback implements StockOverViewModel.ListCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The callback keeps its paginator reachable for as long as the callback itself is held.
     */
    private final StockOverViewModel.RulePaginator target;

    public RefreshListCallback(StockOverViewModel.RulePaginator rulePaginator) {
        this.target = rulePaginator;
    }

    @Override
    public final void onResult(List list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "80a872957fd14339e3b9f7aaf7a9364b", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "80a872957fd14339e3b9f7aaf7a9364b", new Class[]{List.class}, Void.TYPE);
        } else {
            this.target.showFirstRulePage(list);
        }
    }
}
