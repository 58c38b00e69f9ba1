/*
 * Forwards row actions from the hardware list adapter to the dialog: a click opens that item's
 * settings, only managed types may be opened, and clearing deletes the item's USB record before
 * removing the row from the dialog's adapter.
 */
package com.ixsalia.hardware;

import android.content.Context;

import com.ixsalia.hardware.HardwareMonitorAdapter.DeviceListener;
import com.ixsalia.hardware.HardwareMonitorDialog.HardwareItem;

class DeviceActionListener implements DeviceListener {
    final HardwareMonitorDialog dialog;
    final Context context;

    DeviceActionListener(HardwareMonitorDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    public void onItemClick(HardwareItem item) {
        this.dialog.openSetting(item);
    }

    public boolean canOpen(HardwareItem item) {
        return HardwareMonitorDialog.isManagedType(item.type);
    }

    public void onClear(HardwareItem item) {
        HardwareMonitorDialog.deleteUsbRecord(this.context, item);
        this.dialog.adapter.removeItem(item);
    }
}
