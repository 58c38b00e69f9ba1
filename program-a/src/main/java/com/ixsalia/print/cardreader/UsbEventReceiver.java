/*
 * Receives USB broadcasts for the card reader search screen and passes them to the activity's
 * presenter. An attach event hands over the attached device. A detach event hands over the removed
 * device. The permission broadcast requested by UsbCardReaderManager makes the presenter register
 * its observers again.
 */
package com.ixsalia.print.cardreader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;

class UsbEventReceiver extends BroadcastReceiver {
    final CardReaderSearchActivity activity;

    UsbEventReceiver(CardReaderSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(UsbManager.ACTION_USB_DEVICE_ATTACHED)) {
            UsbDevice l_usbDevice = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            if (l_usbDevice != null) {
                activity.mPresenter.onUsbDeviceAttached(l_usbDevice);
            }
        } else if (action.equals("com.ixsalia.USB_PERMISSION")) {
            // The grant flag extra is not read, so a denial leads to the same call as a grant.
            activity.mPresenter.registerObservers();
        } else if (action.equals(UsbManager.ACTION_USB_DEVICE_DETACHED)) {
            Bundle extras = intent.getExtras();
            Object device = extras.get(UsbManager.EXTRA_DEVICE);
            if (device != null) {
                activity.mPresenter.onUsbDeviceDetached((UsbDevice) device);
            }
        }
    }
}
