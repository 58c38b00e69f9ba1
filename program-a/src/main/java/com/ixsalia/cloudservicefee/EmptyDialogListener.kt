/*
 * Dialog listener that ignores confirm, cancel and dismiss, for dialogs that need no reaction.
 */
package com.ixsalia.cloudservicefee

class EmptyDialogListener : com.ixsalia.ui.dialog.ConfirmDialog.ConfirmDialogListener {

    override fun onConfirm() {
    }

    override fun onCancel() {
    }

    override fun onDismiss() {
    }
}
