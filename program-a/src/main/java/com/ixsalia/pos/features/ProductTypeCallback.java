/*
 * Reacts to saves in the product type edit dialog on the picture management activity. Each handler
 * acts only when the saved type is new. It reloads the type adapter and, inside the reload
 * completion callback, cancels the dialog and selects a list entry, so positions are computed
 * against the reloaded data.
 */
package com.ixsalia.pos.features;

import com.ixsalia.product.ProductTypeEditDialog;

class ProductTypeCallback implements ProductTypeEditDialog.ProductTypeSaveListener {
    final ProductPictureManagementActivity pictureActivity;

    ProductTypeCallback(ProductPictureManagementActivity activity) {
        pictureActivity = activity;
    }

    @Override
    public void onSave(final boolean isNew, final String categoryID,
                       final String categoryShowName, boolean isFromHeaderBar) {
        // Edits of an existing type return without reloading or changing the selection.
        if (isNew) {
            pictureActivity.typeAdapter.reload(() -> {
                pictureActivity.typeDialog.cancel();

                // list position: type index plus the fixed items and the list header
                int indexOf = pictureActivity.typeAdapter.indexOfType(categoryID)
                        + 1
                        + pictureActivity.typeAdapter.getFixedItemCount();
                // With 2 fixed items and the new type at index 3, this clicks row 3 + 1 + 2 = 6.
                pictureActivity.performItemClickInTypeListView(indexOf);
            });
        }
    }

    @Override
    public void onSaveAttributeGroup(final boolean isNew, final String categoryID,
                                     final String categoryShowName) {
        if (isNew) {
            pictureActivity.typeAdapter.reload(() -> {
                pictureActivity.typeDialog.cancel();
                // After a new attribute group is saved, the row at position getFixedItemCount() is
                // clicked, with no header offset and no type lookup.
                pictureActivity.performItemClickInTypeListView(pictureActivity.typeAdapter.getFixedItemCount());
            });
        }
    }

    @Override
    public void onSaveWithHotSale(boolean isNew, final String unUseCategoryID, final String categoryShowName, boolean isSetHotSale,
                                  int hotSaleDegree, boolean isUse56Spec) {
        if (isNew) {
            pictureActivity.typeAdapter.reload(() -> {
                // This position includes the fixed-item offset but not the list header that onSave
                // adds.
                int position = pictureActivity.typeAdapter.indexOfType(unUseCategoryID)
                        + pictureActivity.typeAdapter.getFixedItemCount();

                // With 2 fixed items and the type at index 3, this selects 5, one less than onSave
                // would click for the same type.
                pictureActivity.updateSelectedVaule(position);
                pictureActivity.typeDialog.cancel();
                pictureActivity.selectedTypeName = categoryShowName;
                // The product list is refreshed last, after the selection and the selected name
                // have been updated.
                pictureActivity.productAdapter.updateData();
            });
        }
    }
}
