/*
 * Dialog click listener that stores an OrderOperateViewModel and an OrderDetailBean. On a click,
 * it passes the order, the dialog and the clicked button index to onRefundAgreeConfirm.
 */
package com.sankuai.erp.retail.business.viewmodel;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.waimai.OrderDetailBean;

public final class OrderCancelClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final OrderOperateViewModel viewModel;
    /**
     * The order is fixed when the listener is built, so each dialog needs its own listener for its
     * own order.
     */
    private final OrderDetailBean order;

    public OrderCancelClickListener(OrderOperateViewModel viewModel, OrderDetailBean order) {
        this.viewModel = viewModel;
        this.order = order;
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        // An installed Robust patch takes the click instead, and the early return stops the view
        // model from being called as well.
        if (PatchProxy.isSupport(new Object[]{di, new Integer(i)}, this, changeQuickRedirect, false, "66538c4edd871f6872b85232e67e41eb", 4611686018427387904L, new Class[]{DialogInterface.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{di, new Integer(i)}, this, changeQuickRedirect, false, "66538c4edd871f6872b85232e67e41eb", new Class[]{DialogInterface.class, int.class}, Void.TYPE);
            return;
        }
        viewModel.onRefundAgreeConfirm(order, di, i);
    }
}
