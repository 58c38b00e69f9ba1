/*
 * Forwards USB broadcasts to the activity's presenter. Attach and detach events pass the UsbDevice
 * taken from the "device" extra, and the permission action asks the presenter to register its
 * connection observer.
 */
package com.ixsalia.print;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;

class UsbEventReceiver extends BroadcastReceiver {
    final PrinterSettingsActivity activity;
    UsbEventReceiver(PrinterSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Actions other than the three handled here are ignored.
        switch (intent.getAction()) {
            case "android.hardware.usb.action.USB_DEVICE_ATTACHED": {
                // An event without a device extra is dropped rather than passed on as null.
                UsbDevice device = intent.getParcelableExtra("device");
                if (device != null) {
                    activity.mPresenter.onUsbAttached(device);
                }

                break;
            }
            case "android.hardware.usb.action.USB_DEVICE_DETACHED": {
                Object device = intent.getExtras().get("device");
                if (device != null) {
                    activity.mPresenter.onUsbDetached((UsbDevice) device);
                }

                break;
            }
            case "com.ixsalia.USB_PERMISSION": {
                activity.mPresenter.registerConnectionObserver();
                break;
            }
        }
    }
}
