/*
 * Passes the chosen end-date text and its tag value from the date-time dialog to the upload
 * dialog, reached through the end-date picker listener.
 */
package com.ixsalia.backup

import android.widget.TextView

import com.ixsalia.ui.dialog.DateTimeDialog

class EndDateSelectCallback internal constructor(private val endDatePickerClickListener: EndDatePickerClickListener) : DateTimeDialog.DateTimeListener {
    override fun onDateSet(dateTime: TextView, sDateTime: String, tag: Long) {
        endDatePickerClickListener.uploadDialog.setEndDateText(sDateTime, tag)
    }

    /**
     * Validation returns false for every date.
     */
    override fun onValidate(dateTime: TextView, sDateTime: String, tag: Long): Boolean = false
}
