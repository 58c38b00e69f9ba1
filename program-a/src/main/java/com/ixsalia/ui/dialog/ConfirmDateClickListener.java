/*
 * Applies the date and time picked in DateTimeDialog: both pickers are read into the dialog's
 * shared Time, which is formatted and may be vetoed by the callback before the result is written
 * to the target view.
 */
package com.ixsalia.ui.dialog;

import android.view.View;

import com.ixsalia.db.base.DateHelper;
import com.ixsalia.track.util.TrackViewHelper;

class ConfirmDateClickListener implements View.OnClickListener {
    final DateTimeDialog dialog;

    ConfirmDateClickListener(DateTimeDialog owner) {
        this.dialog = owner;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        DateHelper.refresh();
        dialog.datePicker.clearFocus();
        dialog.timePicker.clearFocus();
        // Time.set takes second, minute, hour, day, month and year; the seconds are zeroed and the
        // zero-based month from DatePicker is passed as is.
        dialog.time.set(0, dialog.timePicker.getCurrentMinute(), dialog.timePicker.getCurrentHour(), dialog.datePicker.getDayOfMonth(), dialog.datePicker.getMonth(), dialog.datePicker.getYear());
        // normalize(false) yields the epoch milliseconds that are stored in the tag and handed to
        // the callback.
        long milliseconds = dialog.time.normalize(false);
        String time = dialog.time.format(dialog.format);
        // A true return from onValidate means the value is rejected: the dialog stays open and
        // nothing is written. With no callback, every pick is accepted.
        if (dialog.callback == null || !dialog.callback.onValidate(dialog.dateTime, time, milliseconds)) {
            dialog.dateTime.setText(time);
            // The millis go into the tag so that the next show() on this view starts from this
            // value.
            dialog.dateTime.setTag(milliseconds);
            dialog.cancel();
            if (dialog.callback != null) {
                dialog.callback.onDateSet(dialog.dateTime, time, milliseconds);
            }
        }
    }

}
