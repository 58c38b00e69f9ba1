package com.ixsalia.main;

import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.ui.dialog.SelectDialog2;

/**
 * Adds the gift product picked in the adapter's gift dialog to the cart.
 */
class GiftProductSelectListener implements SelectDialog2.OnSelectListener<PosActivityProductEntity> {
    final SelectedProductAdapter adapter;

    GiftProductSelectListener(SelectedProductAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemSelected(SelectDialog2<PosActivityProductEntity> dialog, int position, PosActivityProductEntity select) {
        adapter.addSelectedGift(select);
    }
}
