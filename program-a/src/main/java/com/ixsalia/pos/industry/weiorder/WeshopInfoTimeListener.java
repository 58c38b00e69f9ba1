/*
 * Keeps the business-hours start and end times in order. Before a time is set, onBeforeTimeSet
 * parses the other label's "HH:mm" text and passes both times to DateUtil.isTimeBefore. If that
 * returns false, it shows a warning toast and returns true. Once a time is set, onTimeSet stores
 * the hour and minute in the fragment, writes the zero-padded time to the label, and sends both
 * labels' texts to the presenter.
 */
package com.ixsalia.pos.industry.weiorder;

import android.widget.TextView;

import com.ixsalia.sapphire.R;
import com.ixsalia.ui.dialog.TimePickerDialog2;
import com.ixsalia.util.toast.ToastUtils;

class WeshopInfoTimeListener implements TimePickerDialog2.TimeSelectListener {

    final WeshopInfoFragment fragment;

    WeshopInfoTimeListener(final WeshopInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTimeSet(TextView tv_time, int hour, int minute) {
        String t_hour = "";
        String t_minute = "";
        // Labels are matched by reference, so a view that is neither label leaves both the fields
        // and the text unchanged.
        if (tv_time == fragment.content.businessHoursLayout.tvLeft.getView()) {
            fragment.startHour = hour;
            fragment.startMinute = minute;
        } else if (tv_time == fragment.content.businessHoursLayout.tvRight.getView()) {
            fragment.endHour = hour;
            fragment.endMinute = minute;
        } else {
            return;
        }
        // Single digits are padded; for example, hour 9 and minute 5 give "09:05".
        if (hour < 10) {
            t_hour = "0" + hour;
        } else {
            t_hour = hour + "";
        }

        if (minute < 10) {
            t_minute = "0" + minute;
        } else {
            t_minute = minute + "";
        }

        tv_time.setText(t_hour + ":" + t_minute);
        // Both labels are read back, so the presenter gets the full range, including the text just
        // written.
        fragment.presenter.setBusinessHours(fragment.content.businessHoursLayout.tvLeft.getView().getText().toString(), fragment.content.businessHoursLayout.tvRight.getView().getText().toString());
    }

    @Override
    public boolean onBeforeTimeSet(TextView tv_time, int hour, int minute) {
        boolean bClick = false;
        int t_min_hour = hour;
        int t_min_minute = minute;
        int t_max_hour = hour;
        int t_max_minute = minute;
        if (tv_time == fragment.content.businessHoursLayout.tvLeft.getView()) {
            // When the start is being picked, the end label supplies the upper bound. The text
            // must have at least five characters, with digits at positions 0-1 and 3-4, or
            // substring or parseInt throws.
            String t_start_hour = fragment.content.businessHoursLayout.tvRight.getView().getText().toString().substring(0, 2);
            String t_start_minute = fragment.content.businessHoursLayout.tvRight.getView().getText().toString().substring(3, 5);
            // A leading zero is dropped before parsing, so "08" becomes 8, which is the same value
            // parseInt gives for "08".
            t_max_hour = t_start_hour.indexOf("0") == 0 ? Integer.parseInt(t_start_hour.substring(1, 2)) : Integer.parseInt(t_start_hour);
            t_max_minute = t_start_minute.indexOf("0") == 0 ? Integer.parseInt(t_start_minute.substring(1, 2)) : Integer.parseInt(t_start_minute);
        } else if (tv_time == fragment.content.businessHoursLayout.tvRight.getView()) {
            // When the end is being picked, the start label supplies the lower bound and the
            // picked time is the upper bound.
            String t_end_hour = fragment.content.businessHoursLayout.tvLeft.getView().getText().toString().substring(0, 2);
            String t_end_minute = fragment.content.businessHoursLayout.tvLeft.getView().getText().toString().substring(3, 5);
            t_min_hour = t_end_hour.indexOf("0") == 0 ? Integer.parseInt(t_end_hour.substring(1, 2)) : Integer.parseInt(t_end_hour);
            t_min_minute = t_end_minute.indexOf("0") == 0 ? Integer.parseInt(t_end_minute.substring(1, 2)) : Integer.parseInt(t_end_minute);
        } else {
            return false;
        }
        // Example: with a start of 09:00 and a picked end of 08:30, the call is isTimeBefore(9, 0,
        // 8, 30). A false result shows the toast and returns true.
        bClick = com.ixsalia.util.DateUtil.isTimeBefore(t_min_hour, t_min_minute, t_max_hour, t_max_minute);
        if (!bClick) {
            ToastUtils.INSTANCE.showToast(fragment.getActivity(), fragment.getString(R.string.pos_business_hours_warning));
            return true;
        }
        return false;
    }
}
