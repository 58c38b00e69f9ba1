package com.sankuai.erp.retail.business.cartv3.manager;

import android.content.DialogInterface;

import com.sankuai.erp.retail.business.cartv3.CartHelper;

/**
 * 对话框关闭时重新启用购物车（CartDialogManager.showClearCartDialog 关闭前会停用它）
 */

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    /**
     * Holds no state, so this one instance can be set on any number of dialogs.
     */
    public static final DialogInterface.OnDismissListener DISMISS_LISTENER = new DialogDismissListener();

    @Override
    public void onDismiss(DialogInterface dialog) {
        CartHelper.setEnabled(true);
    }
}
