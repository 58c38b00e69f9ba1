/*
 * Applies a shop-size choice from the select dialog to the ShopInfo size label and forwards dialog
 * state changes to DialogCallbacks.
 */
package com.ixsalia.auth;

import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

class ShopSizeSelectListener implements SelectDialog.ChoiceListener {

    final ShopSizeClickListener clickListener;

    ShopSizeSelectListener(ShopSizeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onItemSelected(int which) {
        // Reads arrSize, which ShopSizeClickListener fills before the dialog opens; unlike
        // industry type, no tag is set.
        clickListener.shopInfo.tvSize.setText(clickListener.shopInfo.arrSize[which]);
    }

    @Override
    public void onStateChanged(boolean changed) {
        DialogCallbacks.handleStateChanged(this, changed);
    }
}
