/*
 * Handles the buttons of a confirmation dialog raised from ScaleProductDialog, and behaves
 * differently when isRemote is set. In remote mode, positive sends the product to the scale with 1
 * and negative sends it with 2. In local mode, positive clears the spare fields of the existing
 * product, reports the conflicting hot key to the dialog's callback, saves and closes. Negative
 * does nothing in local mode.
 */
package com.ixsalia.setting.scale.dialog;

import com.ixsalia.product.models.ProductSpareFieldModel;
import com.ixsalia.setting.scale.entity.BarScaleProductEntity;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.ToastUtil;

class ProductActionCallback implements ConfirmDialog.ConfirmDialogListener {
    final BarScaleProductEntity barcodeProduct;
    final ScaleProductDialog scaleProductDialog;
    final boolean isRemote;

    ProductActionCallback(ScaleProductDialog scaleProductDialog, boolean isRemote, BarScaleProductEntity barScaleProductEntity) {
        this.scaleProductDialog = scaleProductDialog;
        this.isRemote = isRemote;
        this.barcodeProduct = barScaleProductEntity;
    }

    @Override // com.ixsalia.ui.dialog.ConfirmDialog.ConfirmDialogListener
    public void onCloseClick() {
    }

    @Override // com.ixsalia.ui.dialog.ConfirmDialog.ConfirmDialogListener
    public void onPositiveClick() {
        if (this.isRemote) {
            this.scaleProductDialog.sendToScale(this.barcodeProduct, 1);
            return;
        }
        ProductSpareFieldModel model = new ProductSpareFieldModel(this.scaleProductDialog.mContext);
        // The existing id is turned into a string by appending an empty string. The third argument
        // is "0", and the second is null.
        model.updateSpareFields(this.scaleProductDialog.existID + "", null, "0");
        // The model is closed right after its single update, before the callback and the save run.
        model.close();
        if (this.scaleProductDialog.mCallBack != null) {
            this.scaleProductDialog.mCallBack.onPluFetched(ToastUtil.parseInt(this.scaleProductDialog.conflictHotKey));
        }
        // The save runs after the conflicting product's fields are cleared and the hot key is
        // reported. Closing comes last.
        this.scaleProductDialog.saveProduct(true);
        this.scaleProductDialog.closeDialog();
    }

    @Override // com.ixsalia.ui.dialog.ConfirmDialog.ConfirmDialogListener
    public void onNegativeClick() {
        if (this.isRemote) {
            this.scaleProductDialog.sendToScale(this.barcodeProduct, 2);
        }
    }
}
