/*
 * Listener for a confirm dialog: confirming asks the edit activity to update the barcode scale
 * record with the given refresh callback, declining dismisses confirmDialog, closing does nothing.
 */
package com.ixsalia.product

import com.ixsalia.product.callback.ProductRefreshCallback
import com.ixsalia.ui.dialog.ConfirmDialog

class BarcodeScaleDialogCallback(
    private val productEditActivity: NewProductEditActivity,
    private val listener: ProductRefreshCallback
) : ConfirmDialog.ConfirmDialogListener {

    override fun onPositiveClick() {
        productEditActivity.updateBarcodeScaleRecord(listener)
    }

    override fun onNegativeClick() {
        productEditActivity.confirmDialog!!.dismiss()

    }

    override fun onClose() {

    }
}
