package com.sankuai.erp.retail.business.stock.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * Sends a loaded list to the alarm paginator's showFirstAlarmPage. ClearListCallback sends the
 * same kind of result to appendAlarms instead.
 */
public final class ReloadListCallback implements StockOverViewModel.ListCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The callback keeps its paginator reachable for as long as the callback itself is held.
     */
    private final StockOverViewModel.AlarmPaginator target;

    public ReloadListCallback(StockOverViewModel.AlarmPaginator alarmPaginator) {
        this.target = alarmPaginator;
    }

    @Override
    public final void onResult(List list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "07a78de46655fa01e3fac6e426204422", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "07a78de46655fa01e3fac6e426204422", new Class[]{List.class}, Void.TYPE);
        } else {
            this.target.showFirstAlarmPage(list);
        }
    }
}
