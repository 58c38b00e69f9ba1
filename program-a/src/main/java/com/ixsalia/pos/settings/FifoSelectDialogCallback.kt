/*
 * Answers the confirmation shown when first-in-first-out is chosen. Confirm clears the other two
 * boxes and sets the working mode to 1, the value setupView maps to this box. Discard unchecks the
 * first-in-first-out box, leaving the working mode unchanged.
 */
package com.ixsalia.pos.settings

import com.ixsalia.sapphire.R
import com.ixsalia.ui.dialog.ConfirmDialog
import com.ixsalia.ui.layout.CheckBoxLayout
import com.ixsalia.util.ToastUtil

internal class FifoSelectDialogCallback(private val listener: FifoCostPriceListener) : ConfirmDialog.ConfirmDialogListener {
    override fun onCancel() {
    }

    override fun onConfirm() {
        listener.costPriceActivity.findViewById<CheckBoxLayout>(R.id.fix_cost_price_checkbox)?.setChecked(false)
        listener.costPriceActivity.findViewById<CheckBoxLayout>(R.id.average_cost_price_checkbox)?.setChecked(false)
        listener.costPriceActivity.costPriceMode = 1
        ToastUtil.showToast(com.ixsalia.db.R.string.this_item_has_been_selected)
    }

    override fun onDiscard() {
        listener.costPriceActivity.findViewById<CheckBoxLayout>(R.id.first_in_first_out_cost_price_checkbox)?.setChecked(false)
    }
}
