/*
 * Adapts ScaleManager's device callbacks to the ScaleController's listener. Duplicate and progress
 * events both report a count through onCountChanged, and a newly added scale goes to onScaleAdded
 * without its plu argument.
 */
package com.ixsalia.setting.scale.barcode2;

import com.ixsalia.setting.scale.ScaleManager;
import com.ixsalia.setting.scale.entity.BarcodeScaleEntity;

class ScaleDeviceEventForwarder implements ScaleManager.DeviceCallback{

    final ScaleController controller;

    ScaleDeviceEventForwarder(ScaleController controller) {
        this.controller = controller;
    }

    @Override
    public void onDuplicateDevice(int count) {
        // The listener is read on every event, so it must still be set when devices report.
        controller.listener.onCountChanged(count);
    }

    @Override
    public void onDeviceAdded(int plu, BarcodeScaleEntity scale) {
        controller.listener.onScaleAdded(scale);
    }

    /** The answering scale's state changed, so its row is redrawn as for a duplicate. */
    @Override
    public void onProgress(int count) {
        controller.listener.onCountChanged(count);
    }
}
