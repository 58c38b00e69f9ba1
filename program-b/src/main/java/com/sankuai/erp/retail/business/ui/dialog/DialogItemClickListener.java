/*
 * Bridges a dialog click to OrderPayDialogManager.onPayRetryClicked, binding the PayTypeViewModel
 * chosen at construction to that click, so one listener instance serves exactly one payment item.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.viewmodel.PayTypeViewModel;

/**
 * 描述: dialog按钮的点击事件, 支付重试
 */
public final class DialogItemClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final OrderPayDialogManager presenter;
    private final PayTypeViewModel item;

    public DialogItemClickListener(final OrderPayDialogManager presenter, final PayTypeViewModel item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is boxed as an Integer so it fits the Object array, while the Class array keeps
        // int.class to describe the primitive parameter.
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false,
                "db9992d56784ffbf3be58125018ce8c6", 4611686018427387904L,
                new Class[]{DialogInterface.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false,
                    "db9992d56784ffbf3be58125018ce8c6", new Class[]{DialogInterface.class, int.class}, void.class);
            return;
        }
        // Both the dialog and the button index are passed on, so any further handling of the
        // dialog is left to the manager.
        presenter.onPayRetryClicked(item, dialog, which);
    }
}
