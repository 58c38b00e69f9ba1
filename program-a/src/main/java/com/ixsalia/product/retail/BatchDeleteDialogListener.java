/*
 * Handles the confirm dialog shown before a batch delete. Confirming deletes every product id in
 * the list's checked set and closes the dialog; on success it also rebuilds the list and its
 * checked state. Cancelling only closes the dialog.
 */
package com.ixsalia.product.retail;

import com.ixsalia.db.R;
import com.ixsalia.product.models.RetailProductBusinessModel;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.ToastUtil;

class BatchDeleteDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final RetailProductList productList;

    BatchDeleteDialogListener(RetailProductList retailProductList) {
        this.productList = retailProductList;
    }

    @Override
    public void onConfirm() {
        RetailProductBusinessModel product = new RetailProductBusinessModel(productList);
        boolean result = product.deleteProducts(productList.checkedProductIDs);
        // The model is closed before any UI work, so it is released whether or not the delete
        // succeeded.
        product.close();
        productList.beforeBatchDeleteDialog.cancel();

        if (result) {
            ToastUtil.showToast(productList, R.string.pos_product_deleted);
            productList.initUI();

            productList.onCheckedChange();
        } else {
            ToastUtil.showToast(productList, R.string.pos_product_batch_fail);
        }
    }

    @Override
    public void onCancel() {
        productList.beforeBatchDeleteDialog.cancel();
    }

    @Override
    public void onNeutral() {
    }
}
