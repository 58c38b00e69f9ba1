/*
 * Applies a USB device picked in the selection dialog by taking the id pair at the same position
 * in the activity's usbIdList.
 */
package com.ixsalia.pos.hardware;

import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

class UsbDeviceSelectCallback implements SelectDialog.ChoiceListener {
    final CustomerDisplaySettingActivity settingActivity;

    UsbDeviceSelectCallback(CustomerDisplaySettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onItemSelected(int index) {
        // The bound check stops an index past the end of usbIdList from throwing; such a pick
        // changes nothing and skips setValues. Dialog rows must follow usbIdList's order.
        if (index < settingActivity.usbIdList.size()) {
            settingActivity.setting.setUsbId(settingActivity.usbIdList.get(index));
            settingActivity.setValues(settingActivity.setting);
        }
    }

    @Override
    public void onDismiss(boolean isDismissAnimated) {
        DialogCallbacks.onDismiss(this, isDismissAnimated);
    }
}
