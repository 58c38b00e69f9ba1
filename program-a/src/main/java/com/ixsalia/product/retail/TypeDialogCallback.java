/*
 * Callbacks from the product type dialog. After each successful save, update or delete they
 * refresh the type adapter and close the dialog; a failed result changes nothing.
 */
package com.ixsalia.product.retail;

import com.ixsalia.product.ProductTypeDialog;

class TypeDialogCallback implements ProductTypeDialog.ProductTypeListener {
    final RetailProductList productList;

    TypeDialogCallback(RetailProductList retailProductList) {
        this.productList = retailProductList;
    }

    @Override
    public void onSaved(boolean result, String productTypeId, String productTypeName, boolean showMsg) {
        if (result) {
            productList.typeAdapter.updateData();
            productList.typeDialog.cancel();

            // The saved type is looked up by id after the refresh, so the new entry can be
            // selected.
            int position = productList.typeAdapter.findPositionById(productTypeId);
            productList.performItemClickInTypeListView(position);
        }
    }

    @Override
    public void onUpdated(boolean result, String productTypeId, String productTypeName, boolean showMsg) {
        if (result) {
            productList.typeAdapter.updateData();
            productList.typeDialog.cancel();
        }
    }

    @Override
    public void onDeleted(boolean result, String productTypeId, String productTypeName) {
        if (result) {
            productList.typeAdapter.updateData();
            productList.typeDialog.cancel();
            // Selects the last type after a delete; with an empty adapter, the position passed is
            // -1.
            productList.performItemClickInTypeListView(productList.typeAdapter.getCount() - 1);
        }
    }
}
