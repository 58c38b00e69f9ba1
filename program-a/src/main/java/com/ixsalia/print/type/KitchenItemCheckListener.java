/*
 * Keeps a product type item's selected flag in step with its check box.
 */
package com.ixsalia.print.type;

import com.ixsalia.ui.ImageCheckBox;

class KitchenItemCheckListener implements ImageCheckBox.OnCheckedChangeListener {
    private final KitchenPrintRangeActivity.ProductTypeAdapter adapter;
    private final KitchenPrintRangeActivity.ProductTypeAdapter.ProductTypeItem item;

    KitchenItemCheckListener(KitchenPrintRangeActivity.ProductTypeAdapter adapter, KitchenPrintRangeActivity.ProductTypeAdapter.ProductTypeItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(ImageCheckBox imageCheckBox, boolean checked) {
        // The flag is stored as the opposite of checked: a box turned on sets selected to false.
        item.selected = !checked;
    }
}
