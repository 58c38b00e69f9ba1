package com.ixsalia.takeaway;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Writes the picked date back into the helper and hands it on as text.
 */
class DatePickedListener implements DatePickerDialog.OnDateSetListener {

    final DatePickerHelper owner;

    DatePickedListener(DatePickerHelper owner) {
        this.owner = owner;
    }

    private void dispatchDate() {
        // DatePicker months start at 0, hence +1. There is no zero padding, so month index 2 and
        // day 5 come out as ".../3/5".
        owner.callBack.getDate(owner.year + "/" + (owner.month + 1) + "/" + owner.day);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        owner.year = year;
        owner.month = monthOfYear;
        owner.day = dayOfMonth;
        dispatchDate();
    }
}
