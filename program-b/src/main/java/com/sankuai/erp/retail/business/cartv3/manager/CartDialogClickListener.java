package com.sankuai.erp.retail.business.cartv3.manager;

import android.content.DialogInterface;

import com.sankuai.erp.retail.business.cartv3.CartPresenter;

/**
 * 对话框按钮点击：清空购物车确认，关闭对话框并清空当前购物车
 */

public final class CartDialogClickListener implements DialogInterface.OnClickListener {

    private final CartPresenter dialogContext;

    public CartDialogClickListener(CartPresenter dialogContext) {
        this.dialogContext = dialogContext;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The confirm button of CartDialogManager.showClearCartDialog: whichever button id arrives,
        // the dialog closes and the cart's data is cleared.
        dialog.dismiss();
        dialogContext.clearTempData();
    }
}
