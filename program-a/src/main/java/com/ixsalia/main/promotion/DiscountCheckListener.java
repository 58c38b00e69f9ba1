/*
 * Forwards each check change on a discount row's box to the adapter's select listener as an
 * item-level check for the row's item; the box itself is ignored.
 */
package com.ixsalia.main.promotion;

import com.ixsalia.ui.ImageCheckBox;

class DiscountCheckListener implements ImageCheckBox.OnCheckedChangeListener {
    final PosActivityPromotionAdapter adapter;
    final PosPromotionItem item;

    DiscountCheckListener(PosActivityPromotionAdapter adapter, final PosPromotionItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(ImageCheckBox checkBox, boolean isChecked) {
        adapter.listener.onItemChecked(isChecked, item);
    }
}
