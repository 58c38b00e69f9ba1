/*
 * Reloads the panel's product types after a type is saved, deleted or updated in the product type
 * dialog; callbacks reporting failure leave the panel as is, and the id, name and cash flag are
 * not used.
 */
package com.ixsalia.main;

import com.ixsalia.product.ProductTypeDialog;

class ProductRefreshListener implements ProductTypeDialog.ProductTypeListener {
    final ProductTypePanel panel;

    ProductRefreshListener(ProductTypePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onSaved(boolean success, String id, String name, boolean showCash) {
        if (success) {
            panel.loadProductTypes();
        }
    }

    @Override
    public void onDeleted(boolean success, String id, String name) {
        if (success) {
            panel.loadProductTypes();
        }
    }

    @Override
    public void onUpdated(boolean success, String id, String name, boolean showCash) {
        if (success) {
            panel.loadProductTypes();
        }
    }
}
