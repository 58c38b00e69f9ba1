/*
 * Handles the choice made in a product action dialog for one product item. Choice 0 writes the
 * product's enabled status and refreshes the product data if the write succeeds. Choice 1 fills a
 * business detail dialog with the product's name, details and detail-open flag, and
 * WechatDetailCallback handles its save. Any other value does nothing, and each branch opens its
 * own RetailProductBusinessModel and closes it after use.
 */
package com.ixsalia.pos.features;

import com.ixsalia.pos.ProductBusinessDialog;
import com.ixsalia.product.models.RetailProductBusinessModel;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.util.toast.ToastUtils;

/**
 * The listener to handle item click events.
 * *
 */
class ProductActionDialogListener implements SelectDialog.ChoiceListener {
    final ProductPictureManagementActivity.ProductActionItem productActionItem;
    /**
     * Status written on choice 0: true writes "1" and false writes "0".
     */
    final boolean enabled;

    ProductActionDialogListener(ProductPictureManagementActivity.ProductActionItem productActionItem, boolean enabled) {
        this.productActionItem = productActionItem;
        this.enabled = enabled;
    }

    @Override
    public void onSelected(int which) {
        if (0 == which) {
            boolean isSuccessful = false;
            RetailProductBusinessModel model = new RetailProductBusinessModel(productActionItem.pictureActivity);
            // productId is held as a string and parsed to a long here, so a non-numeric id throws
            // NumberFormatException from this call.
            isSuccessful = model.updateStatus(Long.parseLong(productActionItem.productId), enabled ? "1" : "0");
            model.close();
            if (isSuccessful) {
                productActionItem.pictureActivity.updateProductData();
            }
        } else if (1 == which) {
            // The save callback keeps this listener so it can reach the same product item when the
            // dialog saves.
            final ProductBusinessDialog productBusinessDialog = new ProductBusinessDialog(productActionItem.pictureActivity, new WechatDetailCallback(this));
            RetailProductBusinessModel model = new RetailProductBusinessModel(productActionItem.pictureActivity);
            try {
                boolean isOpen = model.isDetailOpen(Long.parseLong(productActionItem.productId));
                productBusinessDialog.setDetails(productActionItem.sProductName, productActionItem.productDetails, isOpen);
            } catch (RuntimeException e) {
                e.printStackTrace();
                ToastUtils.INSTANCE.showToast(productActionItem.pictureActivity,"error fetching data");
            } finally {
                model.close();
            }

        }
    }
}
