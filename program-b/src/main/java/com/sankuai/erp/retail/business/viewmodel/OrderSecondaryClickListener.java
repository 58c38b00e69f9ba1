/*
 * Dialog click listener that stores an OrderOperateViewModel and an OrderDetailBean. When a button
 * is clicked, it calls onConfirmDelivery with that order, the dialog and the button index.
 */
package com.sankuai.erp.retail.business.viewmodel;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.waimai.OrderDetailBean;

public final class OrderSecondaryClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final OrderOperateViewModel viewModel;
    private final OrderDetailBean order;

    public OrderSecondaryClickListener(OrderOperateViewModel viewModel, OrderDetailBean order) {
        this.viewModel = viewModel;
        this.order = order;
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        // A registered Robust patch handles the click in place of this method, and the return
        // keeps onConfirmDelivery from also running.
        if (PatchProxy.isSupport(new Object[]{di, new Integer(i)}, this, changeQuickRedirect, false, "bc3db17d06579dc67a2baf096217a223", 4611686018427387904L, new Class[]{DialogInterface.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{di, new Integer(i)}, this, changeQuickRedirect, false, "bc3db17d06579dc67a2baf096217a223", new Class[]{DialogInterface.class, int.class}, Void.TYPE);
            return;
        }
        viewModel.onConfirmDelivery(order, di, i);
    }
}
