/*
 * Saves the time picked in the dialog for the clicked row's warning type, shows a failure toast
 * when scheduling returns false, and then rebinds the row.
 */
package com.ixsalia.product.fragment

import android.app.TimePickerDialog
import android.widget.TimePicker

import com.ixsalia.db.R
import com.ixsalia.product.AutomaticWarningManager
import com.ixsalia.util.toast.ToastUtils

internal class TimeSetListener(private val clickListener: TimeRowClickListener) : TimePickerDialog.OnTimeSetListener {

    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        if (!AutomaticWarningManager.scheduleWarningTime(clickListener.fragment.requireContext(), clickListener.type, hourOfDay, minute)) {
            ToastUtils.showStringRes(R.string.save_settings_failed)
        }
        // Rebinding runs even after a failure, so the row is refreshed by bindTimeRow whether or
        // not saving worked.
        clickListener.fragment.bindTimeRow(clickListener.timeView, clickListener.type)
    }
}
