/*
 * Handles the dialog raised by the title button: confirm saves, discard resets the working mode to
 * the baseline without closing, and cancel does nothing.
 */
package com.ixsalia.pos.settings

import com.ixsalia.ui.dialog.ConfirmDialog

class CostPriceRevertDialogCallback(val listener: SaveButtonClickListener) : ConfirmDialog.ConfirmDialogListener {
    override fun onCancel() {
    }

    override fun onConfirm() {
        listener.activity.save()
    }

    override fun onDiscard() {
        listener.activity.costPriceMode = listener.activity.originCostPriceMode
    }
}
