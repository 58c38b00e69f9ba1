/*
 * Receives results from the business-hours time picker for two fields of ShopBusinessHoursView,
 * tvLeft as start and tvRight as end. Before a time is applied, it compares the picked value with
 * the other field's text and sets dayHintView to a same-day or next-day string. Once the time is
 * set, it writes it into the field as zero-padded "HH:mm". Other views are ignored.
 */
package com.ixsalia.pos.settings.view;

import android.widget.TextView;

import com.ixsalia.infrastructure.R;
import com.ixsalia.ui.dialog.TimePickerDialog2;
import com.ixsalia.util.date.DateHelper;

class ShopBusinessHoursTimeSelectListener implements TimePickerDialog2.TimeSelectListener {
    ShopBusinessHoursTimeSelectListener(ShopBusinessHoursView shopBusinessHoursView) {
        this.shopBusinessHoursView = shopBusinessHoursView;
    }

    final ShopBusinessHoursView shopBusinessHoursView;

    @Override
    public void onTimeSet(TextView view, int hour, int minute) {
        if (view == shopBusinessHoursView.tvLeft || view == shopBusinessHoursView.tvRight) {
            // Each part is padded to two digits, so hour 9 and minute 5 give "09:05" while 14 and
            // 30 give "14:30"; onBeforeTimeSet relies on this fixed shape.
            StringBuilder time = new StringBuilder();
            if (hour < 10) {
                time.append("0").append(hour);
            } else {
                time.append(hour).append("");
            }
            time.append(":");
            if (minute < 10) {
                time.append("0").append(minute);
            } else {
                time.append("").append(minute);
            }
            view.setText(time.toString());
        }
    }

    @Override
    public boolean onBeforeTimeSet(TextView view, int hour, int minute) {
        // Compares the picked time with the other end ("HH:mm") to show a same-day or next-day hint
        int startHour, startMinute, endHour, endMinute;
        if (view == shopBusinessHoursView.tvLeft) {
            // Precondition: the other field holds at least five characters in "HH:mm" form,
            // because fixed ranges 0-2 and 3-5 are cut and parsed, and shorter text makes
            // substring throw.
            String endHourText = shopBusinessHoursView.tvRight.getText().toString().substring(0, 2);
            String endMinuteText = shopBusinessHoursView.tvRight.getText().toString().substring(3, 5);
            startHour = hour;
            // A leading zero is dropped before parsing, so "06" becomes 6 and "00" becomes 0.
            endHour = Integer.parseInt(0 == endHourText.indexOf("0") ? endHourText.substring(1, 2) : endHourText);
            startMinute = minute;
            endMinute = Integer.parseInt(0 == endMinuteText.indexOf("0") ? endMinuteText.substring(1, 2) : endMinuteText);
        } else if (view == shopBusinessHoursView.tvRight) {
            String startHourText = shopBusinessHoursView.tvLeft.getText().toString().substring(0, 2);
            String startMinuteText = shopBusinessHoursView.tvLeft.getText().toString().substring(3, 5);
            startHour = Integer.parseInt(0 == startHourText.indexOf("0") ? startHourText.substring(1, 2) : startHourText);
            endHour = hour;
            startMinute = Integer.parseInt(0 == startMinuteText.indexOf("0") ? startMinuteText.substring(1, 2) : startMinuteText);
            endMinute = minute;
        } else {
            return false;
        }
        // For example, picking 22:00 on the left while the right shows "06:00" passes (22, 0, 6,
        // 0) here; false is returned on every path.
        if (DateHelper.isTimeBefore(startHour, startMinute, endHour, endMinute)) {
            shopBusinessHoursView.dayHintView.setText(shopBusinessHoursView.getContext().getString(R.string.tv_same_day));
        } else {
            shopBusinessHoursView.dayHintView.setText(shopBusinessHoursView.getContext().getString(R.string.tv_next_day));
        }
        return false;
    }
}
