/*
 * Handles the dialog raised on close: confirm saves, discard closes without writing, and cancel
 * does nothing.
 */
package com.ixsalia.pos.settings

import com.ixsalia.ui.dialog.ConfirmDialog

class CostPriceSaveDialogCallback(val activity: CostPriceModeActivity) : ConfirmDialog.ConfirmDialogListener {
    override fun onCancel() {
    }

    override fun onConfirm() {
        activity.save()
    }

    override fun onDiscard() {
        activity.finish()
    }

}
