package com.ixsalia.main;

import com.ixsalia.product.ProductTypeDialog;

/**
 * Reloads the product types after a save, delete or update, but only when the first flag is true.
 * The other arguments are ignored.
 */
class ProductRefreshListener implements ProductTypeDialog.ProductTypeListener {
    final ProductTypePanel panel;

    ProductRefreshListener(ProductTypePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onSaved(boolean value, String value2, String value3, boolean value4) {
        if (value) {
            panel.loadProductTypes();
        }
    }

    @Override
    public void onDeleted(boolean value, String value2, String value3) {
        if (value) {
            panel.loadProductTypes();
        }
    }

    @Override
    public void onUpdated(boolean value, String value2, String value3, boolean value4) {
        if (value) {
            panel.loadProductTypes();
        }
    }
}
