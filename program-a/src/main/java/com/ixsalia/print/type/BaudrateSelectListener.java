/*
 * Applies a picked baud rate to the serial settings and the row label.
 */
package com.ixsalia.print.type;

import com.ixsalia.ui.dialog.SelectDialog;

class BaudrateSelectListener implements SelectDialog.ChoiceListener {
    private final BaudratePickerClickListener picker;
    private final int[] baudrates;

    BaudrateSelectListener(BaudratePickerClickListener picker, int[] baudrates) {
        this.picker = picker;
        this.baudrates = baudrates;
    }

    @Override
    public void onItemSelected(int position) {
        picker.serialInfo.setBaudrate(baudrates[position]);
        // The label shows the value read back from serialInfo rather than the array entry, so it
        // reflects what the setter stored.
        picker.settingHolder.tvValue.setText(String.valueOf(picker.serialInfo.getBaudrate()));
    }
}
