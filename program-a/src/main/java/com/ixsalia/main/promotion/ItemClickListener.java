/*
 * Handles taps on product views in a promotion's product list by making the tapped view the sole
 * selection of its list and reporting it.
 */
package com.ixsalia.main.promotion;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ItemClickListener implements View.OnClickListener {
    final PosActivityPromotionAdapter adapter;

    ItemClickListener(PosActivityPromotionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View v) {
        TrackViewHelper.trackViewOnClick(v);
        final PosActivityPromotionAdapter.ProductViewTag tag = (PosActivityPromotionAdapter.ProductViewTag) v.getTag();
        // Read before the loop below deselects every view, so that the tapped view's old state
        // decides its new one.
        boolean nextSelected = v.isSelected();
        // With selectedProductCount at 1, as bindProductList sets it, this empties the shared list
        // and deselects every view in it.
        while (tag.selectedProductCount <= tag.selectedViews.size()) {
            tag.selectedViews.remove(0).setSelected(false);
        }
        adapter.addToSelection(v, nextSelected);
        // The product is reported as checked (true), whichever way the view toggled.
        if (tag.item.getItemType() == PosPromotionItem.TYPE_PROMOTION_PRODUCT && tag.productEntity != null) {
            adapter.listener.onProductChecked(true, tag.item, tag.productEntity);
        }
    }
}
