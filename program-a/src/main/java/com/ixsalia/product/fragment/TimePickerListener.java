/*
 * Handles the time picked for the stock warning reminder. The hour and minute are zero-padded into
 * the fragment's texts, saved in preferences and shown in the tapped TextView, with
 * StockWarningUtil called before and after the change.
 */
package com.ixsalia.product.fragment;

import android.widget.TextView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.product.StockWarningUtil;
import com.ixsalia.ui.dialog.TimePickerDialog2;

//库存预警提醒时间的时间选择器
class TimePickerListener implements TimePickerDialog2.TimeSelectListener {
    final StockWarningSettingFragment settingFragment;

    TimePickerListener(StockWarningSettingFragment f) {
        settingFragment = f;
    }

    @Override
    public void onTimeSet(TextView view, int currentHour, int currentMinute) {
        StockWarningUtil.dismissWarning();
        // Pads single digits, e.g. hour 7 and minute 5 become "07" and "05", shown as "07:05".
        settingFragment.hourText = currentHour < 10 ? "0" + currentHour : currentHour + "";
        settingFragment.minuteText = currentMinute < 10 ? "0" + currentMinute : currentMinute + "";
        RootApplication.getIxsaliaPreferenceManager().saveWarningTime(currentHour, currentMinute);
        view.setText(settingFragment.hourText + ":" + settingFragment.minuteText);
        // Runs last, after the new time is saved and displayed.
        StockWarningUtil.notifyChanged(settingFragment.getActivity());
    }

    @Override
    public boolean onBeforeTimeSet(TextView view, int currentHour, int currentMinute) {
        // Returns false for every time.
        return false;
    }
}
