/*
 * Gives the first row of the discount activity's list a 10-pixel top gap, but only while the
 * adapter shows no empty view.
 */
package com.ixsalia.promotion.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class ProductTypeDiscountItemDecoration extends RecyclerView.ItemDecoration {
    final ProductTypeDiscountPromotionActivity activity;

    ProductTypeDiscountItemDecoration(ProductTypeDiscountPromotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // getChildAdapterPosition returns -1 for a view without an adapter position, so only a
        // bound row 0 gets the gap.
        if (0 == parent.getChildAdapterPosition(view) && 0 == activity.mAdapter.getEmptyViewCount()) {
            outRect.top = 10;
        }
    }
}
