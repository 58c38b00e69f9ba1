/*
 * Connects the product search dialog to the POS activity. A chosen product is handed to the
 * activity to re-identify and add, and the activity decides whether each product may be selected.
 */
package com.ixsalia.main;

import com.ixsalia.db.entity.ProductEntity;

class ProductSelectCallback implements ProductSearchDialog.ProductSearchCallback {
    final PosActivity posActivity;

    ProductSelectCallback(PosActivity posActivity) {
        this.posActivity = posActivity;
    }

    @Override
    public void onProductSelected(ProductEntity product) {
        posActivity.updateAiReidentifyProductAndAdd(product);
    }

    @Override
    public boolean canSelectProduct(ProductEntity product) {
        return posActivity.checkSelectProduct(product);
    }
}
