/*
 * Handles the answers of a confirm dialog on the shop info screen. Confirm saves and closes the
 * screen, cancel closes it without saving, and neutral does nothing.
 */
package com.ixsalia.pos.settings;

import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.R;
import com.ixsalia.util.toast.ToastUtils;

class ShopInfoDialogCallback implements ConfirmDialog.ConfirmDialogListener {
    final ShopInfoActivity shopInfoActivity;

    ShopInfoDialogCallback(ShopInfoActivity shopInfoActivity) {
        this.shopInfoActivity = shopInfoActivity;
    }

    @Override
    public void onNeutral() {
    }

    @Override
    public void onConfirm() {
        // When is_ShowingIndustry is false, confirming while offline shows a network toast and
        // keeps the screen open. When it is true, the save and close go ahead offline.
        if (!NetworkUtil.isNetworkConnected(this.shopInfoActivity) && !this.shopInfoActivity.getResources().getBoolean(R.bool.is_ShowingIndustry)) {
            ToastUtils.INSTANCE.showMessageRes(this.shopInfoActivity, com.ixsalia.db.R.string.please_check_network);
            return;
        }
        this.shopInfoActivity.save();
        this.shopInfoActivity.finish();
    }

    @Override
    public void onCancel() {
        this.shopInfoActivity.finish();
    }
}
