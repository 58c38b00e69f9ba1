package com.ixsalia.main;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.track.util.TrackViewHelper;

/**
 * Item click listener of PosActivity's product grid: a product tile is checked with
 * checkSelectProduct and then added through updateAiReidentifyProductAndAdd, as a pick from the
 * search list is.
 */
class ProductGridClickListener implements BaseQuickAdapter.OnItemClickListener {
    final PosActivity activity;

    ProductGridClickListener(PosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        TrackViewHelper.trackViewOnClick(view);
        final ProductItemWrapper productItem = activity.posMainProductAdapter.getItem(position);
        // Placeholder tiles (no entity or ID 0) add nothing.
        if (productItem == null || productItem.getProductEntity() == null || productItem.getProductEntity().getID() == 0) {
            return;
        }
        ProductEntity entity = productItem.getProductEntity();
        if (!activity.checkSelectProduct(entity)) {
            return;
        }
        activity.updateAiReidentifyProductAndAdd(entity);
    }
}
