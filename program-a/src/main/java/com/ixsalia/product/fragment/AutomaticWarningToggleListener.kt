/*
 * Reacts to the enable switch by saving the new state and showing a toast if the save fails. It
 * then re-reads the stored state, so the switch and the time row show what was actually saved.
 */
package com.ixsalia.product.fragment

import com.ixsalia.db.R
import com.ixsalia.product.AutomaticWarningManager
import com.ixsalia.ui.view.RowLayoutView
import com.ixsalia.util.toast.ToastUtils

internal class AutomaticWarningToggleListener(
    private val fragment: AutomaticWarningSettingFragment,
    private val type: String,
    private val enabledRow: RowLayoutView,
    private val timeRow: RowLayoutView
) : RowLayoutView.OnCheckChangeListener {

    override fun onCheckedChanged(v: RowLayoutView, isChecked: Boolean) {
        val success = AutomaticWarningManager.setWarningEnabled(fragment.requireContext(), type, isChecked)
        if (!success)
            ToastUtils.showStringRes(R.string.save_settings_failed)
        // After a failed save, this puts the switch back to the stored value instead of leaving it
        // at the tapped value.
        enabledRow.updateCheckedState(
            AutomaticWarningManager.isWarningEnabled(
                fragment.requireContext(),
                type
            )
        )
        fragment.bindTimeRow(timeRow, type)
    }

    /**
     * Every requested change is allowed through.
     */
    override fun onCheckChanging(checked: Boolean): Boolean = true
}
