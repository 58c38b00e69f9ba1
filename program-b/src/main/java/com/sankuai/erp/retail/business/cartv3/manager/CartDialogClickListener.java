/*
 * Passes a button press on the cart-clearing confirmation dialog to CartDialogManager, along with
 * the presenter fixed at construction, the dialog itself and the index of the pressed button.
 */
package com.sankuai.erp.retail.business.cartv3.manager;

import android.content.DialogInterface;

import com.sankuai.erp.retail.business.cartv3.CartPresenter;

/**
 * 对话框按钮点击，转交 CartDialogManager 处理
 */

public final class CartDialogClickListener implements DialogInterface.OnClickListener {

    private final CartPresenter dialogContext;

    public CartDialogClickListener(CartPresenter dialogContext) {
        this.dialogContext = dialogContext;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CartDialogManager.onClearCartConfirmed(dialogContext, dialog, which);
    }
}
