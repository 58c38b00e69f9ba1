/*
 * Dialog click listener that ties one confirmation to its context. The constructor captures the
 * view model, dialog builder, selected goods and order detail. onClick passes those four, plus the
 * clicked dialog and button id, to OrderOperateViewModel.onRefuseReasonConfirm, and it adds no
 * logic of its own.
 */
package com.sankuai.erp.retail.business.viewmodel;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.waimai.OrderDetailBean;
import com.sankuai.erp.retail.business.ui.dialog.WaimaiDialogBuilder;

import java.util.List;

public final class OrderDialogClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final OrderOperateViewModel handler;
    private final WaimaiDialogBuilder dialog;
    /**
     * Kept by reference, so changes the caller makes to this list before the click are seen by the
     * handler.
     */
    private final List selectedGoods;
    private final OrderDetailBean orderDetail;

    public OrderDialogClickListener(OrderOperateViewModel handler, WaimaiDialogBuilder dialog, List selectedGoods, OrderDetailBean orderDetail) {
        this.handler = handler;
        this.dialog = dialog;
        this.selectedGoods = selectedGoods;
        this.orderDetail = orderDetail;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, "4ce0a5f7ecb435fb6a6a602066809d00", 4611686018427387904L, new Class[]{DialogInterface.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, "4ce0a5f7ecb435fb6a6a602066809d00", new Class[]{DialogInterface.class, int.class}, Void.TYPE);
            return;
        }
        // which is passed through unchanged, so the handler decides how to treat button constants
        // such as DialogInterface.BUTTON_POSITIVE.
        handler.onRefuseReasonConfirm(dialog, selectedGoods, orderDetail, dialogInterface, which);
    }
}
