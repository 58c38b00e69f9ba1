/*
 * Passes a dialog's dismissal to CartDialogManager; the listener holds no state, so the single
 * DISMISS_LISTENER instance can be attached to any dialog.
 */
package com.sankuai.erp.retail.business.cartv3.manager;

import android.content.DialogInterface;

/**
 * 对话框关闭时转交 CartDialogManager 处理
 */

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public static final DialogInterface.OnDismissListener DISMISS_LISTENER = new DialogDismissListener();

    @Override
    public void onDismiss(DialogInterface dialog) {
        CartDialogManager.onDialogDismissed(dialog);
    }
}
