/*
 * Records a click on the USB device row through the tracking helper and delegates to the settings
 * activity's showUsbSelectDialog to pick a device.
 */
package com.ixsalia.pos.hardware;

import android.view.View;

class UsbSelectClickListener implements View.OnClickListener {
    final CustomerDisplaySettingActivity settingActivity;

    UsbSelectClickListener(CustomerDisplaySettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        com.ixsalia.track.util.TrackViewHelper.trackViewOnClick(v);
        settingActivity.showUsbSelectDialog();
    }
}
