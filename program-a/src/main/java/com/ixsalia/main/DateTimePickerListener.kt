/*
 * Writes the date picked in DateTimeDialog back to the presenter reached through the opening click
 * listener. It updates createTime, the label text and its tag to the picked value, then refreshes
 * the views.
 */
package com.ixsalia.main

import android.widget.TextView
import com.ixsalia.ui.dialog.DateTimeDialog

class DateTimePickerListener internal constructor(internal val clickListener: DateTimeClickListener) : DateTimeDialog.DateTimeListener {
    override fun onValidate(dateTime: TextView, sDateTime: String, datetime: Long): Boolean {
        // Returns false for every input.
        return false
    }

    override fun onDateSet(dateTime: TextView, sDateTime: String, datetime: Long) {
        clickListener.presenter.createTime = datetime
        clickListener.presenter.createDateText.text = sDateTime
        clickListener.presenter.createDateText.tag = datetime
        clickListener.presenter.refreshViews()
    }
}
