/*
 * Forwards each check change on a discount box bound by bindCheckBox to the adapter's listener as
 * an item-level check for its item, ignoring the box.
 */
package com.ixsalia.main.promotion;

import com.ixsalia.ui.ImageCheckBox;

class ProductCheckListener implements ImageCheckBox.OnCheckedChangeListener {
    final PosActivityPromotionAdapter adapter;
    final PosPromotionItem item;

    ProductCheckListener(PosActivityPromotionAdapter adapter, final PosPromotionItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(ImageCheckBox checkBox, boolean isChecked) {
        adapter.listener.onItemChecked(isChecked, item);
    }
}
