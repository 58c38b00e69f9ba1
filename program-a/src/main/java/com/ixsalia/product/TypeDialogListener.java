/*
 * Reacts to saves from the product type edit dialog. Every successful save reloads the type
 * adapter and closes the dialog. A plain save then selects the saved type by id, and an
 * attribute-group save selects the no-type row. A save with hot-sale settings keeps the current
 * selection, updates its stored name and quantity flag, and reloads the products. A failed save
 * changes nothing.
 */
package com.ixsalia.product;

class TypeDialogListener implements ProductTypeEditDialog.ProductTypeSaveListener {
    final ProductList productList;

    TypeDialogListener(ProductList productList) {
        this.productList = productList;
    }

    @Override
    public void onSave(boolean success, String typeId, String typeName, boolean isQty) {
        if (success) {
            this.productList.typeAdapter.updateData();
            this.productList.typeDialog.cancel();

            // The lookup runs after updateData so that a newly created type already has a
            // position.
            int position = this.productList.typeAdapter.getPositionById(typeId);
            this.productList.performItemClickInTypeListView(position);
        }
    }

    @Override
    public void onSaveAttributeGroup(boolean success, String typeId, String typeName) {
        if (success) {
            this.productList.typeAdapter.updateData();
            this.productList.typeDialog.cancel();

            this.productList.performItemClickInTypeListView(this.productList.typeAdapter.getNoTypePosition());
        }
    }

    @Override
    public void onSaveWithHotSale(boolean success, String typeId, String typeName, boolean isQty, int hotSaleOrder, boolean isHotSale) {
        if (success) {
            this.productList.typeAdapter.updateData();
            this.productList.typeDialog.cancel();
            // Only the name and quantity flag are refreshed; selectedTypeID and the selected
            // position stay as they were.
            this.productList.selectedTypeName = typeName;
            this.productList.selectedTypeIsQty = isQty;

            this.productList.productAdapter.updateData();

        }
    }

}
