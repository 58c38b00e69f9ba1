/*
 * Handles a date picked in the report filter's date dialog, writing it into the owning activity's
 * from-date or to-date fields depending on its flagDate. The shared activity calendar turns the
 * picked day into epoch milliseconds, pinned to 00:00:00 for a start date and 23:59:59 for an end
 * date. The static nFromDate and nToDate bounds change only when the new value keeps the start no
 * later than the end.
 */
package com.ixsalia.report;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.ixsalia.db.R;
import com.ixsalia.util.toast.ToastUtils;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final FilterActivity20150320 activity;

    DateSetListener(FilterActivity20150320 activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // flagDate true means the start date is being edited; false means the end date.
        if (activity.flagDate) {
            activity.yearFrom = year;
            activity.monthFrom = monthOfYear;
            activity.dayFrom = dayOfMonth;
            // This set call fills only year, month, day, hour, minute and second, so the
            // calendar's existing millisecond field carries into the result.
            activity.calendar.set(
                    activity.yearFrom,
                    activity.monthFrom,
                    activity.dayFrom,
                    0, 0, 0
            );

            long dateFilterTime = activity.calendar.getTimeInMillis();

            // A start later than the current end is rejected with a toast. The picked day still
            // stays in yearFrom/monthFrom/dayFrom, and the early return leaves dateChooseDialog
            // open.
            if (dateFilterTime > FilterActivity20150320.nToDate) {
                ToastUtils.INSTANCE.showToast(activity, activity.getString(R.string.pos_report_todate_check));
                activity.removeDialog(2);
                return;
            } else {
                FilterActivity20150320.nFromDate = dateFilterTime;
                // monthOfYear is zero-based, so 5 March 2015 arrives as month 2 and is shown as
                // "2015-03-05".
                activity.fromDateTxw.setText(String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
                activity.removeDialog(2);
            }
        } else {
            activity.yearTo = year;
            activity.monthTo = monthOfYear;
            activity.dayTo = dayOfMonth;
            activity.calendar.set(
                    activity.yearTo,
                    activity.monthTo,
                    activity.dayTo,
                    23, 59, 59
            );

            long dateFilterTime = activity.calendar.getTimeInMillis();

            // This is the same check for the end date: an end before the current start is rejected
            // and its label is left unchanged.
            if (dateFilterTime < FilterActivity20150320.nFromDate) {
                ToastUtils.INSTANCE.showToast(activity, activity.getString(R.string.pos_report_todate_check));
                activity.removeDialog(3);
                return;
            } else {
                FilterActivity20150320.nToDate = dateFilterTime;
                activity.toDateTxw.setText(String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
                activity.removeDialog(3);
            }
        }
        activity.dateChooseDialog.dismiss();
    }
}
