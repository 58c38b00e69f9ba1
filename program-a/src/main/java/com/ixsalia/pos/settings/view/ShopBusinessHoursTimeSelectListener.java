package com.ixsalia.pos.settings.view;

import android.widget.TextView;

import com.ixsalia.infrastructure.R;
import com.ixsalia.ui.dialog.TimePickerDialog2;
import com.ixsalia.util.date.DateHelper;

/**
 * Writes picked times as "HH:mm" into either end of the business hours and updates the same-day or
 * next-day hint.
 */
class ShopBusinessHoursTimeSelectListener implements TimePickerDialog2.TimeSelectListener {
    ShopBusinessHoursTimeSelectListener(ShopBusinessHoursView shopBusinessHoursView) {
        this.shopBusinessHoursView = shopBusinessHoursView;
    }

    final ShopBusinessHoursView shopBusinessHoursView;

    @Override
    public void onTimeSet(TextView view, int hour, int minute) {
        // Only the two ends are formatted, and any other view is left untouched.
        if (view == shopBusinessHoursView.tvLeft || view == shopBusinessHoursView.tvRight) {
            StringBuilder time = new StringBuilder();
            // Zero-padding keeps a fixed width, e.g. 9:05 becomes "09:05". onBeforeTimeSet reads
            // the other end at positions 0-2 and 3-5.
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
        int h1, m1, h2, m2;
        if (view == shopBusinessHoursView.tvLeft) {
            // The other end must already hold at least five characters in "HH:mm" form, or
            // substring throws.
            String strH2 = shopBusinessHoursView.tvRight.getText().toString().substring(0, 2);
            String strM2 = shopBusinessHoursView.tvRight.getText().toString().substring(3, 5);
            h1 = hour;
            // A leading zero is dropped before parsing, e.g. "08" gives 8.
            h2 = Integer.parseInt(0 == strH2.indexOf("0") ? strH2.substring(1, 2) : strH2);
            m1 = minute;
            m2 = Integer.parseInt(0 == strM2.indexOf("0") ? strM2.substring(1, 2) : strM2);
        } else if (view == shopBusinessHoursView.tvRight) {
            String strH1 = shopBusinessHoursView.tvLeft.getText().toString().substring(0, 2);
            String strM1 = shopBusinessHoursView.tvLeft.getText().toString().substring(3, 5);
            h1 = Integer.parseInt(0 == strH1.indexOf("0") ? strH1.substring(1, 2) : strH1);
            h2 = hour;
            m1 = Integer.parseInt(0 == strM1.indexOf("0") ? strM1.substring(1, 2) : strM1);
            m2 = minute;
        } else {
            return false;
        }
        // If the start is before the end, the hint is same day; otherwise, e.g. 22:00 to 02:00, it
        // is next day.
        if (DateHelper.isTimeBefore(h1, m1, h2, m2)) {
            shopBusinessHoursView.dayHintView.setText(shopBusinessHoursView.getContext().getString(R.string.tv_same_day));
        } else {
            shopBusinessHoursView.dayHintView.setText(shopBusinessHoursView.getContext().getString(R.string.tv_next_day));
        }
        return false;
    }
}
