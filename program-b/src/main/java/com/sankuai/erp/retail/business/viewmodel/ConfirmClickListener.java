/*
 * Dialog click listener that takes a view model, a WaimaiDialogBuilder, a list and an
 * OrderDetailBean when it is built. When a dialog button is clicked, it passes all four, together
 * with the clicked DialogInterface and the button index, to
 * OrderOperateViewModel.onCancelReasonConfirm. The view model does the work; this class only
 * carries the stored arguments to it.
 */
package com.sankuai.erp.retail.business.viewmodel;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.waimai.OrderDetailBean;
import com.sankuai.erp.retail.business.ui.dialog.WaimaiDialogBuilder;

import java.util.List;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final OrderOperateViewModel viewModel;
    private final WaimaiDialogBuilder dialog;
    private final List items;
    private final OrderDetailBean order;

    public ConfirmClickListener(OrderOperateViewModel viewModel, WaimaiDialogBuilder dialog, List items, OrderDetailBean order) {
        this.viewModel = viewModel;
        this.dialog = dialog;
        this.items = items;
        this.order = order;
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        // An installed Robust patch replaces the call below. The int button index is boxed so it
        // fits the Object array that the proxy takes.
        if (PatchProxy.isSupport(new Object[]{di, new Integer(i)}, this, changeQuickRedirect, false, "d22a02e3b330714a9e764836baa1e010", 4611686018427387904L, new Class[]{DialogInterface.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{di, new Integer(i)}, this, changeQuickRedirect, false, "d22a02e3b330714a9e764836baa1e010", new Class[]{DialogInterface.class, int.class}, Void.TYPE);
            return;
        }
        viewModel.onCancelReasonConfirm(dialog, items, order, di, i);
    }
}
