/*
 * Handles the product delete confirmation. It reads and calls fields of the ProductDetailDialog
 * directly. On confirm it deletes the product and runs afterDelete, then closes the confirm
 * dialog. Only when the delete succeeds does it also close the detail dialog and show a toast. The
 * listener, if one is set, is told the result either way.
 */
package com.ixsalia.product;

import com.ixsalia.infrastructure.R;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.ToastUtil;

class ProductDeleteCallback implements ConfirmDialog.ConfirmDialogListener {
    final ProductDetailDialog productDetailDialog;

    ProductDeleteCallback(ProductDetailDialog productDetailDialog) {
        this.productDetailDialog = productDetailDialog;
    }

    @Override
    public void onConfirm() {
        boolean success = productDetailDialog.delete();
        productDetailDialog.afterDelete();
        productDetailDialog.deleteConfirmDialog.cancel();
        if (success) {
            productDetailDialog.cancel();
            ToastUtil.showToast(productDetailDialog.mActivity, R.string.pos_product_deleted);
        }
        if (productDetailDialog.productListener != null) {
            // The name is read from the detail dialog's text view after that dialog may have been
            // cancelled, and it is passed together with the ID and extra data.
            productDetailDialog.productListener.onDeleted(success, productDetailDialog.sProductID, productDetailDialog.tvProductName.getText().toString(), productDetailDialog.extraData);
        }

    }

    @Override
    public void onCancel() {
        productDetailDialog.deleteConfirmDialog.cancel();
    }

    @Override
    public void onDismiss() {

    }
}
