/*
 * Reacts to USB broadcasts for the barcode tag activity. On a device attach, and only when
 * weighing is on in the stored scale settings, it logs the event, clears the activity's needPause
 * flag and, if the activity is resumed, asks the scale model to reconnect.
 */
package com.ixsalia.print.barcode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.scale.NewScaleModel;
import com.ixsalia.util.log.AppLogger;

class UsbAttachReceiver extends BroadcastReceiver{
    final BarcodeTagActivity activity;

    UsbAttachReceiver(BarcodeTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        AppLogger.INSTANCE.logObject("USBReceiver %s", action);

        // Detach and any other action are only logged.
        if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action) && RootApplication.getIxsaliaPreferenceManager().getScaleEntity().isOpenWeigh()) {
            AppLogger.INSTANCE.debugMessage("重新连接通讯秤");
            TrackLogger.INSTANCE.trackInfoLog("BarcodeTagActivity", "重新连接通讯秤");
            activity.needPause = false;
            // While the activity is not resumed, only the flag changes and no connection is made.
            if (activity.resumed) {
                TrackLogger.INSTANCE.trackInfoLog("BarcodeTagActivity", "重新连接通讯秤1");
                NewScaleModel.INSTANCE.connectScale("pos-USBReceiver");
            }
        }
    }
}
