/*
 * Routes the shared adapter's row events to the standalone device list page: a click opens that
 * page's settings, only item types 3, 5, 6 and 10 count as openable, and clear deletes the stored
 * USB record.
 */
package com.ixsalia.hardware;

import com.ixsalia.hardware.HardwareMonitorDialog.HardwareItem;

/**
 * 独立页面的设备点击监听器。
 */
class DeviceItemListener implements HardwareMonitorAdapter.DeviceListener {

    private final PeripheralDeviceListActivity activity;

    DeviceItemListener(PeripheralDeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(HardwareItem item) {
        activity.openSetting(item);
    }

    @Override
    public boolean canOpen(HardwareItem item) {
        int type = item.type;
        return type == 3 || type == 5 || type == 6 || type == 10;
    }

    @Override
    public void onClear(HardwareItem item) {
        HardwareMonitorDialog.deleteUsbRecord(activity, item);
        // The row is removed even when deleteUsbRecord returned early for a managed type or a row
        // without a record id.
        activity.adapter.removeItem(item);
    }
}
