/*
 * Takes the start and end chosen in a DateRangeDialog and passes them, in the same order, to
 * OrderTradeHistoryFragment.setDateRange. Nothing here checks that start comes before end; both
 * values pass straight through.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.ui.dialog.DateRangeDialog;

public final class OrderTradeHistoryRangeCallback implements DateRangeDialog.DateRangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final OrderTradeHistoryFragment orderTradeHistoryFragment;

    public OrderTradeHistoryRangeCallback(OrderTradeHistoryFragment orderTradeHistoryFragment) {
        this.orderTradeHistoryFragment = orderTradeHistoryFragment;
    }

    @Override // com.sankuai.erp.retail.business.ui.dialog.DateRangeDialog.DateRangeListener
    public void onDateRangeSelected(long startTime, long endTime) {
        // The primitive longs are boxed into Long objects for the patch argument array. Long.TYPE
        // records the method's real primitive parameter types, so the patch is matched against a
        // (long, long) signature.
        if (PatchProxy.isSupport(new Object[]{new Long(startTime), new Long(endTime)}, this, changeQuickRedirect, false, "8142de61bd7eef41b68b4dee1147018b", 4611686018427387904L, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(startTime), new Long(endTime)}, this, changeQuickRedirect, false, "8142de61bd7eef41b68b4dee1147018b", new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE);
        } else {
            this.orderTradeHistoryFragment.setDateRange(startTime, endTime);
        }
    }
}
