/*
 * Applies an industry-type choice from the select dialog to the ShopInfo label, and forwards
 * dialog state changes to the shared DialogCallbacks handler.
 */
package com.ixsalia.auth;

import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

class IndustryTypeSelectListener implements SelectDialog.ChoiceListener {

    final IndustryTypeClickListener clickListener;

    IndustryTypeSelectListener(IndustryTypeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onItemSelected(int which) {
        // The same index reads both arrIndustryType and listIndustryType, so the two must stay
        // aligned and equally long; the label shows the text and the tag keeps the list entry.
        clickListener.shopInfo.tvIndustryType.setText(clickListener.shopInfo.arrIndustryType[which]);
        clickListener.shopInfo.tvIndustryType.setTag(clickListener.shopInfo.listIndustryType.get(which));
    }

    @Override
    public void onStateChanged(boolean changed) {
        DialogCallbacks.handleStateChanged(this, changed);
    }
}
