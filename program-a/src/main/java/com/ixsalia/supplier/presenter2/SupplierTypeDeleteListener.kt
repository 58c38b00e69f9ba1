/*
 * Handles the buttons of the supplier delete confirmation, closing the presenter's dialog and, on
 * confirm, asking the repository to delete the supplier with the id given at construction.
 */
package com.ixsalia.supplier.presenter2

import com.ixsalia.ui.dialog.ConfirmDialog

internal class SupplierTypeDeleteListener constructor(
        private val presenter: SupplierTypePresenter,
        private val typeId: Long)
    : ConfirmDialog.ConfirmDialogListener {

    override fun onConfirm() {
        presenter.dialog!!.cancel()
        presenter.repository.deleteSupplier(typeId)
    }

    override fun onCancel() {
        presenter.dialog!!.cancel()
    }

    override fun onNeutral() {

    }
}
