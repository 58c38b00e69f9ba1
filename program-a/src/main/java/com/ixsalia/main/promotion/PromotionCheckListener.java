/*
 * Reports a promotion-product box change through onProductChecked with a null product, so the
 * dialog resolves the product from the item's productId or changes only the select state.
 */
package com.ixsalia.main.promotion;

import com.ixsalia.ui.ImageCheckBox;

class PromotionCheckListener implements ImageCheckBox.OnCheckedChangeListener {
    final PosActivityPromotionAdapter adapter;
    final PosPromotionItem item;

    PromotionCheckListener(PosActivityPromotionAdapter adapter, final PosPromotionItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(ImageCheckBox checkBox, boolean isChecked) {
        adapter.listener.onProductChecked(isChecked, item, null);

    }
}
