/*
 * Handles the unsaved-changes exit dialog: confirm saves through the activity's presenter, and
 * discard closes the activity without saving.
 */
package com.ixsalia.product.stock

import com.ixsalia.ui.dialog.ConfirmDialog

class ExitDialogListener(private val activity: StockExceptionSmsActivity) : ConfirmDialog.ConfirmDialogListener {

    override fun onCancel() {
    }

    override fun onConfirm() {
        activity.mPresenter.saveSetting()
    }

    override fun onDiscard() {
        activity.finish()
    }
}
