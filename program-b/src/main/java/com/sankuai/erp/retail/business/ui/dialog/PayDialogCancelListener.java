/*
 * Adapts the Android cancel callback to PayDialog: PayDialog.onCreate installs one instance per
 * dialog, and each onCancel forwards the dialog interface to that dialog's handleCancel, which
 * notifies its pay callback.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Dialog 取消事件监听封装
 */
public final class PayDialogCancelListener implements DialogInterface.OnCancelListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The dialog whose handleCancel receives every cancel event.
     */
    private final PayDialog payDialog;

    public PayDialogCancelListener(PayDialog payDialog) {
        this.payDialog = payDialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "9a45911ac2580242492f2ec146d28da4", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "9a45911ac2580242492f2ec146d28da4", new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        }
        payDialog.handleCancel(dialog);
    }
}
