/*
 * Receives the date picked in the production-date dialog, stores its millis on the controller,
 * shows the date text and millis on the date row, and redraws the label preview.
 */
package com.ixsalia.print.barcode;

import android.widget.TextView;

import com.ixsalia.ui.dialog.DateTimeDialog;

class CreateDateListener implements DateTimeDialog.DateTimeListener {
    CreateDateListener(TagPrintController controller) {
        this.controller = controller;
    }

    private final TagPrintController controller;

    @Override
    public boolean onValidate(TextView view, String date, long millis) {
        return false;
    }

    @Override
    public void onDateSet(TextView view, String date, long millis) {
        // buildLabelEntity formats this millis into the productCreateDate field of every label.
        controller.createDate = millis;
        controller.createDateRow.tvRight.setText(date);
        controller.createDateRow.tvRight.setTag(millis);
        controller.refreshPreview();
    }
}
