/*
 * Connects OrderSearchAdapter's selection callback to OrderFragment.showOrderDetail. When an order
 * is chosen in the search results, the selected item is cast to BaseOrder and the fragment shows
 * its detail.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.adapter.OrderSearchAdapter;
import com.sankuai.erp.retail.business.data.bean.order.BaseOrder;

public final class OrderSelectCallback implements OrderSearchAdapter.OnOrderSelectListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final OrderFragment orderFragment;

    public OrderSelectCallback(OrderFragment orderFragment) {
        this.orderFragment = orderFragment;
    }

    @Override // com.sankuai.erp.retail.business.adapter.OrderSearchAdapter.OnOrderSelectListener
    public void onSelected(Object order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, changeQuickRedirect, false, "294e993af4a0429c84ee893fd024d03e", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, changeQuickRedirect, false, "294e993af4a0429c84ee893fd024d03e", new Class[]{Object.class}, Void.TYPE);
        } else {
            // The listener takes Object, so this cast is where the type is enforced. A
            // non-BaseOrder item throws ClassCastException, and null reaches showOrderDetail
            // unchanged.
            this.orderFragment.showOrderDetail((BaseOrder) order);
        }
    }
}
