/*
 * Applies a picked serial device to the printer settings: its path to serialInfo, its name to the
 * row label.
 */
package com.ixsalia.print.type;

import com.ixsalia.ui.dialog.SelectDialog;

class SerialPortSelectListener implements SelectDialog.ChoiceListener {
    private final SerialPortPickerClickListener picker;
    private final String[] devicePaths;
    private final String[] deviceNames;

    SerialPortSelectListener(SerialPortPickerClickListener picker, String[] devicePaths, String[] deviceNames) {
        this.picker = picker;
        this.devicePaths = devicePaths;
        this.deviceNames = deviceNames;
    }

    @Override
    public void onItemSelected(int position) {
        // The same position indexes both arrays, so they must list the devices in the same order
        // and length.
        picker.serialInfo.setPath(devicePaths[position]);
        picker.settingHolder.tvValue.setText(deviceNames[position]);
    }
}
