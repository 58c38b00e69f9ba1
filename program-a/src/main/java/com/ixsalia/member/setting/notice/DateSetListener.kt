/*
 * Stores the date picked in the dialog as the activity's send date, shows it formatted in the
 * send-date field, and updates that field's text color.
 */
package com.ixsalia.member.setting.notice

import android.app.DatePickerDialog
import android.widget.DatePicker
import java.util.Calendar

class DateSetListener(
    private val activity: NoticeSmsDetailActivity,
    private val calendar: Calendar,
) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // Hour, minute and second are zeroed, and then milliseconds below, so selectedDate is the
        // start of that local day.
        calendar.set(year, month, dayOfMonth, 0, 0, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        activity.selectedDate = calendar.timeInMillis
        activity.tvSendDate.text = activity.dateFormat.format(calendar.time)
        activity.updateSendDateTextColor(true)
    }
}
