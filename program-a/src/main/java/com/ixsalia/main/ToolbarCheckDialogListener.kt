/*
 * Runs the activity's toolbar check for toolbarId only on confirm; cancel and dismiss do nothing.
 */
package com.ixsalia.main

import com.ixsalia.ui.dialog.ConfirmDialog

class ToolbarCheckDialogListener(val activity: PosManagerActivity, val toolbarId: Int) : ConfirmDialog.ConfirmDialogListener {
    override fun onDismiss() {
    }

    override fun onConfirm() {
        activity.clickToolbarCheck(toolbarId)
    }

    override fun onCancel() {
    }
}
