/*
 * Receives the date confirmed in the birthday picker and writes it to the member's birthday text
 * as year-month-day.
 */
package com.ixsalia.member;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {
    final BirthdayClickListener birthdayClickListener;
    BirthdayDateSetListener(BirthdayClickListener birthdayClickListener) {
        this.birthdayClickListener = birthdayClickListener;
    }
    /**
     * monthOfYear is zero-based, so 1 is added, and no zero padding is used: picking March 5, 2020
     * gives "2020-3-5".
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        //当点击了确定按钮
        birthdayClickListener.memberChangeActivity.tvPosMemberBirthday.setText(year+"-"+(monthOfYear+1)+"-"+dayOfMonth);
    }
}
