/*
 * Checks and applies a date-time picked for the start or the end field of a report's custom range.
 * Both methods find which field was picked by comparing the view with tvStartDate and tvEndDate,
 * and read the other boundary from that field's Long tag, so each field must carry a tag before a
 * pick. onValidate returns true only after showing an error toast; it returns false for a valid
 * range and for any other view. onDateSet rebuilds both times and both display strings, then
 * updates the root and reloads the report.
 */
package com.ixsalia.report.ui;

import android.text.format.Time;
import android.widget.TextView;

import com.ixsalia.db.R;
import com.ixsalia.db.base.DateHelper;
import com.ixsalia.ui.dialog.DateTimeDialog;
import com.ixsalia.util.ToastUtil;

class DateRangeListener implements DateTimeDialog.DateTimeListener {
    final ReportRoot.DateTimeClickListener listener;

    DateRangeListener(ReportRoot.DateTimeClickListener listeners) {
        listener = listeners;
    }

    @Override
    public boolean onValidate(TextView completeDateView, String completeDateStr, long time) {
        long startTime = 0;
        long endTime = 0;
        // Unboxing the other field's tag throws a NullPointerException if that tag was never set.
        if (completeDateView == listener.reportRoot.tvStartDate) {
            startTime = time;
            endTime = (Long) listener.reportRoot.tvEndDate.getTag();
        } else if (completeDateView == listener.reportRoot.tvEndDate) {
            startTime = (Long) listener.reportRoot.tvStartDate.getTag();
            endTime = time;
        } else {
            return false;
        }

        //时间选择倒序的话不给设置
        if (endTime < startTime) {
            ToastUtil.showMessageRes(listener.reportRoot, R.string.pos_report_time_custom_error);
            return true;
        }

        // Unless releaseTimeLimit() is true, both boundaries are widened to whole days before
        // DateHelper.isWithinRange checks them with the limit 3.
        if (!listener.reportRoot.releaseTimeLimit()) {
            if (!DateHelper.isWithinRange(DateHelper.getDayStart(startTime),
                    DateHelper.getDayEnd(startTime),
                    DateHelper.getDayStart(endTime),
                    DateHelper.getDayEnd(endTime),
                    3)) {
                ToastUtil.showMessageRes(listener.reportRoot, R.string.select_time_error);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDateSet(TextView completeDateView, String completeDateStr, long time) {
        long startTime = 0;
        long endTime = 0;
        String startTimeStr = null;
        String endTimeStr = null;
        // Only the untouched boundary needs formatting, using the root's format; the picked one
        // already comes as completeDateStr.
        Time timeFormatter = new Time();
        if (completeDateView == listener.reportRoot.tvStartDate) {
            endTime = (Long) listener.reportRoot.tvEndDate.getTag();
            startTime = time;
            startTimeStr = completeDateStr;
            timeFormatter.set(endTime);
            endTimeStr = timeFormatter.format(listener.reportRoot.format);
        } else if (completeDateView == listener.reportRoot.tvEndDate) {
            // 结束时间加60*1000-1毫秒，表示包含当前分钟
            endTime = time + 60 * 1000 - 1;
            startTime = (Long) listener.reportRoot.tvStartDate.getTag();
            timeFormatter.set(startTime);
            startTimeStr = timeFormatter.format(listener.reportRoot.format);
            endTimeStr = completeDateStr;
        } else {
            return;
        }
        // The order matters: timeTypeIndex is set and the date button refreshed first,
        // setDateToView then stores both times and strings, and showData runs last.
        listener.reportRoot.timeTypeIndex = 5;
        listener.reportRoot.onChangeDateButton(listener.reportRoot.selectDateButton);
        listener.reportRoot.setDateToView(startTime, endTime, startTimeStr, endTimeStr);
        listener.reportRoot.showData();
    }


}
