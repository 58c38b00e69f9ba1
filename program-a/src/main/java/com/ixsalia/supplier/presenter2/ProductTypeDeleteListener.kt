/*
 * Handles the buttons of the product-type delete confirmation, closing the presenter's dialog and,
 * on confirm, deleting the type id it was built with.
 */
package com.ixsalia.supplier.presenter2

import com.ixsalia.ui.dialog.ConfirmDialog

internal class ProductTypeDeleteListener constructor(private val presenter: ProductTypePresenter, private val productTypeId: Long) : ConfirmDialog.ConfirmDialogListener {

    override fun onConfirm() {
        presenter.dialog!!.cancel()
        presenter.repository.deleteType(productTypeId)
    }

    override fun onCancel() {
        presenter.dialog!!.cancel()
    }

    override fun onNeutral() {

    }
}
