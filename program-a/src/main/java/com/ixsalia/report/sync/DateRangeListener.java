/*
 * Checks and applies a custom start or end date picked in a DateTimeDialog for the sync queue
 * report. The other end of the range is read from the Long tag on the opposite date TextView, so
 * both tags must hold epoch values before the dialog is used. onValidate rejects a bad pair before
 * onDateSet stores the range in the activity and reloads the list.
 */
package com.ixsalia.report.sync;

import android.text.format.Time;
import android.widget.TextView;

import com.ixsalia.db.R;
import com.ixsalia.db.base.DateHelper;
import com.ixsalia.ui.dialog.DateTimeDialog;
import com.ixsalia.util.toast.ToastUtils;

class DateRangeListener implements DateTimeDialog.DateTimeListener {
    final OnlineSyncQueueReportActivity.DateTimeClickListener clickListener;

    DateRangeListener(OnlineSyncQueueReportActivity.DateTimeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean onValidate(TextView dateView, String dateString, long dateTime) {
        long dateTime_start;
        long dateTime_end;
        // The picked value replaces only the end that belongs to dateView; a view that is neither
        // date field is not checked and returns false.
        if (dateView == clickListener.activity.tvStartDate) {
            dateTime_start = dateTime;
            dateTime_end = (Long) clickListener.activity.tvEndDate.getTag();
        } else if (dateView == clickListener.activity.tvEndDate) {
            dateTime_start = (Long) clickListener.activity.tvStartDate.getTag();
            dateTime_end = dateTime;
        } else {
            return false;
        }

        //判断开始时间是否大于结束时间
        if (dateTime_end < dateTime_start) {
            ToastUtils.INSTANCE.showMessageRes(clickListener.activity, R.string.pos_report_time_custom_error);
            return true;
        }

        //时间间隔判断
        if (!DateHelper.isWithinRange(DateHelper.getDayStart(dateTime_start), DateHelper.getDayEnd(dateTime_start), DateHelper.getDayStart(dateTime_end), DateHelper.getDayEnd(dateTime_end), 3)) {
            ToastUtils.INSTANCE.showMessageRes(clickListener.activity, R.string.select_time_error);
            return true;
        }

        // False means the pair passed both checks.
        return false;
    }

    @Override
    public void onDateSet(TextView dateView, String dateString, long dateTime) {
        long dateTime_start;
        long dateTime_end;
        String sDateTime_start;
        String sDateTime_end;

        Time time = new Time();

        // Only the changed end arrives as a string, so the other end's display text is built from
        // its tag value with the activity's format pattern.
        if (dateView == clickListener.activity.tvStartDate) {
            dateTime_start = dateTime;
            dateTime_end = (Long) clickListener.activity.tvEndDate.getTag();

            sDateTime_start = dateString;
            time.set(dateTime_end);
            sDateTime_end = time.format(clickListener.activity.format);
        } else if (dateView == clickListener.activity.tvEndDate) {
            dateTime_start = (Long) clickListener.activity.tvStartDate.getTag();
            dateTime_end = dateTime;

            time.set(dateTime_start);
            sDateTime_start = time.format(clickListener.activity.format);
            sDateTime_end = dateString;
        } else {
            return;
        }
        // timeTypeIndex is set before the date button is refreshed, and showAllDatas runs last,
        // only after setDateToView has stored the new range.
        clickListener.activity.timeTypeIndex = 5;
        clickListener.activity.onChangeDateButton(clickListener.activity.selectDateButton);
        clickListener.activity.setDateToView(dateTime_start, dateTime_end, sDateTime_start, sDateTime_end);
        clickListener.activity.testPrintDateTime();
        clickListener.activity.showAllDatas();
    }
}
