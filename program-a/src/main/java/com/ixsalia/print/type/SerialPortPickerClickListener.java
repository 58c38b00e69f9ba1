/*
 * Shows the system's serial devices in a choice dialog and hands the pick to
 * SerialPortSelectListener, which reads serialInfo and settingHolder through this object.
 */
package com.ixsalia.print.type;

import android.view.View;

import com.ixsalia.print.model.type.serial.SerialPrinterInfo;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.SelectDialog;

import me.raid.libserialport.serialport.SerialPortFinder;

class SerialPortPickerClickListener implements View.OnClickListener {
    final PrinterEditActivity editActivity;
    final SerialPrinterInfo serialInfo;
    final PrinterEditActivity.PrinterSettingsAdapter.PrinterSettingRowHolder settingHolder;

    SerialPortPickerClickListener(PrinterEditActivity editActivity, SerialPrinterInfo serialInfo, PrinterEditActivity.PrinterSettingsAdapter.PrinterSettingRowHolder settingHolder) {
        this.editActivity = editActivity;
        this.serialInfo = serialInfo;
        this.settingHolder = settingHolder;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);

        SerialPortFinder serialPortFinder = new SerialPortFinder();
        final String[] entries = serialPortFinder.getAllDevices();
        final String[] entryValues = serialPortFinder.getAllDevicesPath();
        // Names are shown in the dialog; paths go first in the constructor to match its
        // devicePaths, deviceNames order, and both arrays are indexed by the same position.
        new SelectDialog<>(editActivity.getActivity(), entries, new SerialPortSelectListener(this, entryValues, entries)).show();
    }
}
