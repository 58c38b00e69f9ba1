/*
 * Dialog click listener that stores a view model, a WaimaiDialogBuilder, a list and an
 * OrderDetailBean. On a click, it passes them, with the DialogInterface and the clicked button
 * index, to onRefundRejectReasonConfirm, where the handling of the click takes place.
 */
package com.sankuai.erp.retail.business.viewmodel;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.waimai.OrderDetailBean;
import com.sankuai.erp.retail.business.ui.dialog.WaimaiDialogBuilder;

import java.util.List;

public final class OrderConfirmClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final OrderOperateViewModel viewModel;
    private final WaimaiDialogBuilder dialog;
    /**
     * This class does not copy the list. It passes on the same reference it received, so any
     * change the caller makes before the click is seen by the view model.
     */
    private final List items;
    private final OrderDetailBean order;

    public OrderConfirmClickListener(OrderOperateViewModel viewModel, WaimaiDialogBuilder dialog, List items, OrderDetailBean order) {
        this.viewModel = viewModel;
        this.dialog = dialog;
        this.items = items;
        this.order = order;
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        // With a Robust patch registered, the patched body handles the click and the return skips
        // the call to the view model.
        if (PatchProxy.isSupport(new Object[]{di, new Integer(i)}, this, changeQuickRedirect, false, "32116f7b290433afb713644e907f1a3f", 4611686018427387904L, new Class[]{DialogInterface.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{di, new Integer(i)}, this, changeQuickRedirect, false, "32116f7b290433afb713644e907f1a3f", new Class[]{DialogInterface.class, int.class}, Void.TYPE);
            return;
        }
        viewModel.onRefundRejectReasonConfirm(dialog, items, order, di, i);
    }
}
