/*
 * Passes the chosen start-date text and its tag value from the date-time dialog to the upload
 * dialog, reached through the start-date picker listener.
 */
package com.ixsalia.backup

import android.widget.TextView

import com.ixsalia.ui.dialog.DateTimeDialog

class StartDateSelectCallback internal constructor(private val startDatePickerClickListener: StartDatePickerClickListener) : DateTimeDialog.DateTimeListener {
    override fun onDateSet(dateTime: TextView, sDateTime: String, tag: Long) {
        startDatePickerClickListener.uploadBackDateDialog.setStartDateText(sDateTime, tag)
    }

    /**
     * Validation returns false for every date.
     */
    override fun onValidate(dateTime: TextView, sDateTime: String, tag: Long): Boolean = false
}
