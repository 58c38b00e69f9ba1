/*
 * Handles the confirm dialog shown before deleting the products checked in the product list.
 * Confirming deletes all checked IDs in one business-model call and closes the model and the
 * dialog. On success it also shows a toast, reloads the product adapter and broadcasts a
 * product-data-change intent. Cancelling only closes the dialog.
 */
package com.ixsalia.product;

import android.content.Intent;

import com.ixsalia.db.businessmodel.ProductBusinessModel;
import com.ixsalia.infrastructure.R;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.ToastUtil;

class BatchDeleteDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final ProductList productList;

    BatchDeleteDialogListener(ProductList productList) {
        this.productList = productList;
    }

    @Override
    public void onConfirm() {
        ProductBusinessModel productBusinessModel = new ProductBusinessModel(this.productList);
        boolean deleted = productBusinessModel.deleteProducts(this.productList.checkedProductIDs);
        productBusinessModel.close();
        // The dialog closes whether or not the delete succeeded.
        this.productList.beforeBatchDeleteDialog.cancel();
        if (deleted) {
            ToastUtil.showToast(this.productList, R.string.pos_product_deleted);
            this.productList.productAdapter.updateData();
            // Any receiver registered for this action can refresh its product data after the
            // delete.
            this.productList.sendBroadcast(new Intent("pos_activity_change_data_product"));
            return;
        }
        ToastUtil.showToast(this.productList, R.string.pos_product_batch_fail);
    }

    @Override
    public void onCancel() {
        this.productList.beforeBatchDeleteDialog.cancel();
    }

    @Override
    public void onOther() {
    }
}
