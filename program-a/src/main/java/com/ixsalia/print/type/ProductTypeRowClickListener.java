/*
 * Makes a tap anywhere on a product type row act like a tap on its openProductType view.
 */
package com.ixsalia.print.type;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ProductTypeRowClickListener implements View.OnClickListener {
    private final KitchenPrintRangeActivity.ProductTypeAdapter adapter;
    private final KitchenPrintRangeActivity.ProductTypeAdapter.ItemViewHolder itemHolder;

    ProductTypeRowClickListener(KitchenPrintRangeActivity.ProductTypeAdapter adapter, KitchenPrintRangeActivity.ProductTypeAdapter.ItemViewHolder itemHolder) {
        this.adapter = adapter;
        this.itemHolder = itemHolder;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);

        // performClick runs that view's own click handler, so the row and the view share one code
        // path.
        itemHolder.openProductType.performClick();
    }
}
