/*
 * Validates and applies the start date of a DateRangeDialog: the picked moment is cut to midnight,
 * checked against the dialog's end time, then stored through setDate.
 */
package com.ixsalia.ui.dialog;

import android.text.format.Time;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;
import com.ixsalia.util.DateUtil;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.log.AppLogger;

class DateRangeCallback implements DateTimeDialog.DateTimeListener {
    final StartDateClickListener owner;

    DateRangeCallback(StartDateClickListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onValidate(TextView view, String text, long millis) {
        Time picked = new Time();
        picked.set(millis);
        // The time of day is dropped: 14:30 on a given day becomes 00:00:00 of that day before it
        // is compared or stored.
        long time = DateUtil.toMillis(picked.year, picked.month, picked.monthDay, 0, 0, 0);
        AppLogger.INSTANCE.info("start_onBefore", "" + time);
        AppLogger.INSTANCE.info("start_onBefore", "" + owner.dialog.nEndTime);
        // Returning true rejects the pick and keeps the picker open; a start later than the end is
        // refused.
        if (time > owner.dialog.nEndTime) {
            ToastUtil.showStringRes(R.string.pos_report_todate_check);
            return true;
        }
        // The limit is 365 days in seconds, 31,536,000; a start 366 days before the end is
        // rejected, while one 365 days before passes.
        if ((owner.dialog.nEndTime - time) / 1000 > 365 * 24 * 3600) {
            ToastUtil.showStringRes(R.string.time_span_cannt_be_more_than_one_year);
            return true;
        }
        return false;
    }

    @Override
    public void onDateSet(TextView view, String text, long millis) {
        Time picked = new Time();
        picked.set(millis);
        long time = DateUtil.toMillis(picked.year, picked.month, picked.monthDay, 0, 0, 0);
        // setDate receives the midnight value rather than the raw picker millis.
        owner.dialog.setDate(text, time);
        AppLogger.INSTANCE.info("start_onAfter", "" + time);

    }

}
