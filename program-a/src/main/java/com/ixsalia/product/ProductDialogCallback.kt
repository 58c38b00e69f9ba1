/*
 * Adapts a ProductSaveConfirmListener to ConfirmDialog events: cancel and confirm are forwarded,
 * and dismiss does nothing.
 */
package com.ixsalia.product

import com.ixsalia.ui.dialog.ConfirmDialog.ConfirmDialogListener

class ProductDialogCallback(private val editCallback: NewProductEditActivity.ProductSaveConfirmListener) :
    ConfirmDialogListener {
    override fun onDismiss() {

    }

    override fun onCancel() {
        editCallback.cancel()
    }

    override fun onConfirm() {
        editCallback.confirm()
    }
}
