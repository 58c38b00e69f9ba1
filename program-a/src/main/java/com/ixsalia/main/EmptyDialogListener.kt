/*
 * Confirm-dialog listener that ignores confirm, cancel and dismiss alike.
 */
package com.ixsalia.main

import com.ixsalia.ui.dialog.ConfirmDialog

class EmptyDialogListener : ConfirmDialog.ConfirmDialogListener {
    override fun onDismiss() {
    }

    override fun onConfirm() {
    }

    override fun onCancel() {
    }
}
