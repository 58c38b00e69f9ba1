/*
 * Listener for the activity's open-SMS hint dialog; all three callbacks are empty, so no button
 * triggers any action.
 */
package com.ixsalia.product.stock

import com.ixsalia.ui.dialog.ConfirmDialog

class OpenSmsDialogListener : ConfirmDialog.ConfirmDialogListener {
    override fun onCancel() {
    }

    override fun onConfirm() {
    }

    override fun onDiscard() {
    }
}
