/*
 * Tapping a product type flips its promotion-support flag on the adapter's own model object and
 * redraws only that row.
 */
package com.ixsalia.promotion.ui;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixsalia.db.entity.ProductTypeEntity;

class ProductTypeItemClickListener extends OnItemClickListener {
    final ProductTypePromotionActivity activity;

    ProductTypeItemClickListener(ProductTypePromotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        ProductTypeEntity model = activity.mAdapter.getData().get(position);
        // A null entry at the tapped position is skipped, so nothing is flipped or redrawn.
        if (model != null) {
            model.isSupportPromotion = !model.isSupportPromotion;
            // Rebinding just this position lets the row show the new flag without refreshing the
            // whole list.
            activity.mAdapter.notifyItemChanged(position);
        }
    }
}
