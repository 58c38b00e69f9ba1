/*
 * Long-press handler for the POS product list. It stores the pressed position on the activity,
 * then opens the operation dialog only for an item whose product ID is non-zero.
 */
package com.ixsalia.main;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class ProductItemLongClickListener implements BaseQuickAdapter.OnItemLongClickListener {
    final PosActivity activity;

    ProductItemLongClickListener(PosActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        activity.productLongClickPosition = position;
        final ProductItemWrapper productItem = activity.posMainProductAdapter.getItem(position);
        if ((productItem != null && productItem.getProductEntity().getID() != 0)) {
            activity.showProductOperationDialog(productItem.getProductEntity(), position);
        }
        // The long press always counts as handled, even when no dialog opens.
        return true;
    }
}
