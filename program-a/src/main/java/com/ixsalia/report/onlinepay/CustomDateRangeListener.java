/*
 * Validates and applies a custom start or end date picked in a date-time dialog for the online pay
 * report. Both callbacks pair the new time with the other field's timestamp, which is read from
 * that view's tag, so each date view's tag must already hold a Long.
 */
package com.ixsalia.report.onlinepay;

import android.text.format.Time;
import android.widget.TextView;

import com.ixsalia.db.R;
import com.ixsalia.db.base.DateHelper;
import com.ixsalia.ui.dialog.DateTimeDialog;
import com.ixsalia.util.toast.ToastUtils;

class CustomDateRangeListener implements DateTimeDialog.DateTimeListener {
    final OnlinePayReportActivity.DateTimeClickListener dateTimeClickListener;

    CustomDateRangeListener(OnlinePayReportActivity.DateTimeClickListener dateTimeClickListener) {
        this.dateTimeClickListener = dateTimeClickListener;
    }

    @Override
    public boolean onValidate(TextView v, String msg, long time) {
        long otherStart, otherEnd;
        // The edited view takes the new time and the other end comes from its tag. Any other view
        // returns false without a toast.
        if (v == dateTimeClickListener.activity.tvStartDate) {
            otherStart = time;
            otherEnd = (long)dateTimeClickListener.activity.tvEndDate.getTag();
        } else if (v == dateTimeClickListener.activity.tvEndDate) {
            otherStart = (long)dateTimeClickListener.activity.tvStartDate.getTag();
            otherEnd = time;
        } else {
            return false;
        }
        // The comparison is strict, so an equal start and end pass. Each error path shows a toast
        // and returns true, and false means both checks passed.
        if (otherEnd < otherStart) {
            ToastUtils.INSTANCE.showMessageRes(dateTimeClickListener.activity, R.string.pos_report_time_custom_error);
            return true;
        }
        //判断时间跨度是否超出范围
        if (!(DateHelper.isWithinMonths(DateHelper.toYear(otherStart), DateHelper.toMonth(otherStart),
                DateHelper.toYear(otherEnd), DateHelper.toMonth(otherEnd), 3))) {
            // Only the year and month of each end reach the span check, so 31 Jan and 1 Feb are
            // compared as two months and the days are ignored.
            ToastUtils.INSTANCE.showMessageRes(dateTimeClickListener.activity, R.string.select_time_error);
            return true;
        }
        return false;
    }

    @Override
    public void onDateSet(TextView v, String msg, long time) {
        String startDate = null, endDate = null;
        long otherStart = 0, otherEnd = 0;
        // Formats the unedited end's tag with the activity's pattern, while the edited end's text
        // is msg as given.
        Time timeExtract = new Time();
        if (v == dateTimeClickListener.activity.tvStartDate) {
            timeExtract.set(otherEnd = (long)dateTimeClickListener.activity.tvEndDate.getTag());
            otherStart = time;
            endDate = timeExtract.format(dateTimeClickListener.activity.format);
            startDate = msg;
        } else if (v == dateTimeClickListener.activity.tvEndDate) {
            timeExtract.set(otherStart = (long)dateTimeClickListener.activity.tvStartDate.getTag());
            otherEnd = time;
            endDate = msg;
            startDate = timeExtract.format(dateTimeClickListener.activity.format);
        } else {
            return;
        }

        // 自定义时间
        dateTimeClickListener.activity.timeTypeIndex = 5;
        // The range type is set first and the data reload comes last, after both dates are written
        // to the views.
        dateTimeClickListener.activity.onChangeDateButton(dateTimeClickListener.activity.selectDateButton);
        dateTimeClickListener.activity.setDateToView(otherStart, otherEnd, startDate, endDate);
        dateTimeClickListener.activity.testPrintDateTime();
        dateTimeClickListener.activity.showAllDatas();
    }
}
