/*
 * Gives the first row of the product-type list a 10-pixel top gap while no empty view is shown.
 */
package com.ixsalia.promotion.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class ProductTypeItemDecoration extends RecyclerView.ItemDecoration {
    final ProductTypePromotionActivity activity;

    ProductTypeItemDecoration(ProductTypePromotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Example: with rows present and no empty view, row 0 gets top = 10; once the empty view
        // appears, no view gets the gap.
        if (0 == parent.getChildAdapterPosition(view) && 0 == activity.mAdapter.getEmptyViewCount()) {
            outRect.top = 10;
        }
    }
}
