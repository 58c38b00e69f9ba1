/*
 * Implements every confirm-dialog callback as a no-op, for dialogs whose outcome needs no
 * handling.
 */
package com.ixsalia.member.report

import com.ixsalia.ui.dialog.ConfirmDialog

class EmptyDialogListener : ConfirmDialog.ConfirmDialogListener {
    override fun onConfirm() {
    }

    override fun onCancel() {
    }

    override fun onDismiss() {
    }
}
