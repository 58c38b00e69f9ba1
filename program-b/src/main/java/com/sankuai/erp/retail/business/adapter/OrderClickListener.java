/*
 * Click handler for one row of the order search list. It captures the adapter, the bound order and
 * the row's view holder when the row is bound. On each click it hands all three, plus the clicked
 * view, back to OrderSearchAdapter.onOrderClicked.
 */
package com.sankuai.erp.retail.business.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.order.BaseOrder;

public final class OrderClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private final OrderSearchAdapter adapter;
    private final BaseOrder order;
    private final RecyclerView.ViewHolder holder;

    public OrderClickListener(OrderSearchAdapter adapter, BaseOrder order, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.order = order;
        this.holder = holder;
    }

    public void onClick(View view) {
        // When PatchProxy reports no patch for this method, the click goes to the adapter.
        // Otherwise accessDispatch runs the patched code and the adapter is not called from here.
        if (!PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "d9e6ff99191c23cb9ddfa1bbe22d8b0c", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            this.adapter.onOrderClicked(this.order, this.holder, view);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "d9e6ff99191c23cb9ddfa1bbe22d8b0c", new Class[]{View.class}, Void.TYPE);
    }
}
