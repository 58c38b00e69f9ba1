/*
 * Checks a pickup quantity typed into the input dialog against the entity the activity is editing,
 * then submits it.
 */
package com.ixsalia.member.report.pickup

import com.ixsalia.ui.dialog.GradeInputDialog
import com.ixsalia.util.toast.ToastUtils
import com.ixsalia.vip.R

class QuantityInputCallback(
    private val activity: VipPickupActivity
) : GradeInputDialog.GradeInputListener {

    override fun validate(input: String?): Boolean {
        // Null or unparsable input becomes 0.0, which the next check rejects.
        val value = input?.toDoubleOrNull() ?: 0.0
        val maxQuantity = activity.currentEditEntity?.quantity?.toDoubleOrNull() ?: 0.0
        // The negated comparisons also reject NaN. With no edit entity the limit is 0.0, so every
        // value fails and the toast shows a blank name.
        if (!(value > 0.0)) return false
        if (!(value <= maxQuantity)) {
            val name = activity.currentEditEntity?.productName ?: ""
            ToastUtils.showMessage(activity.getString(R.string.pickup_quantity_exceeds_limit, name))
            return false
        }
        return true
    }

    override fun submit(input: String?) {
        val value = input?.toDoubleOrNull() ?: 0.0
        activity.currentEditEntity?.let { entity ->
            activity.submitPickup(entity, value)
        }
    }

    override fun onCancel() {}
}
