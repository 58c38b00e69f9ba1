/*
 * OK handler for the time picker dialog. It reads the chosen hour and minute and lets the listener
 * veto them by returning true from onBeforeTimeSet. Otherwise it cancels the dialog and reports
 * the time through onTimeSet.
 */
package com.ixsalia.ui.dialog;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class TimeOkClickListener implements View.OnClickListener {
    final TimePickerDialog2 dialog;

    TimeOkClickListener(TimePickerDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);

        dialog.timePicker.clearFocus();
        final int hourOfDay = dialog.timePicker.getCurrentHour();
        final int minute = dialog.timePicker.getCurrentMinute();
        if (dialog.listener != null) {
            // Returning true keeps the dialog open and skips onTimeSet.
            if (dialog.listener.onBeforeTimeSet(dialog.dateTime, hourOfDay, minute)) {
                return;
            }
        }
        dialog.cancel();
        if (dialog.listener != null)
            dialog.listener.onTimeSet(dialog.dateTime, hourOfDay, minute);
    }
}
