/*
 * Forwards each check change on a gift row's box to the adapter's select listener as an item-level
 * check for the row's item, ignoring which box fired.
 */
package com.ixsalia.main.promotion;

import com.ixsalia.ui.ImageCheckBox;

class GiftCheckListener implements ImageCheckBox.OnCheckedChangeListener {
    final PosActivityPromotionAdapter adapter;
    final PosPromotionItem item;

    GiftCheckListener(PosActivityPromotionAdapter adapter, final PosPromotionItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(ImageCheckBox checkBox, boolean isChecked) {
        adapter.listener.onItemChecked(isChecked, item);
    }
}
