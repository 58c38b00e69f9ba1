/*
 * Passes each list that reaches this ListCallback to appendAlarms on the alarm paginator given at
 * construction. The paginator reference is final, so one callback always feeds the same paginator,
 * unless a PatchProxy patch takes over the call.
 */
package com.sankuai.erp.retail.business.stock.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class ClearListCallback implements StockOverViewModel.ListCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final StockOverViewModel.AlarmPaginator target;

    public ClearListCallback(StockOverViewModel.AlarmPaginator alarmPaginator) {
        this.target = alarmPaginator;
    }

    @Override
    public final void onResult(List list) {
        // When PatchProxy reports a patch for onResult, the patch runs instead and appendAlarms is
        // not called.
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "b111d571fbbda858362bc1ca6872be77", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "b111d571fbbda858362bc1ca6872be77", new Class[]{List.class}, Void.TYPE);
        } else {
            this.target.appendAlarms(list);
        }
    }
}
