/*
 * Reacts to USB and app broadcasts for the point-of-sale activity by dispatching on the intent's
 * action string. On attach it refreshes printers, the USB state, the scale connection and the
 * input devices. On detach it clears the tracked scale when the removed device is that scale.
 * Other actions set the card-reader flag, refresh the USB state or pass on a card number.
 * NewScaleModel's product ID is shared state, where -1 means no scale device is tracked. Every
 * broadcast ends by refreshing the hardware monitor indicator.
 */
package com.ixsalia.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.config.AppConfig;
import com.ixsalia.hardware.HardwareMonitorDialog;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.print.AutoAddPrinterManager;
import com.ixsalia.scale.NewScaleModel;
import com.ixsalia.setting.scale.UsbScaleManager;
import com.ixsalia.usbdevice.UsbInputDeviceManager;

class UsbStateReceiver extends BroadcastReceiver {
    final PosActivity activity;

    UsbStateReceiver(PosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // getParcelableExtra returns null when the intent has no device, as with the app's own
        // actions; the log line still works with null.
        final UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
        NewScaleModel.INSTANCE.logDebug("USBDevice", "onReceive() called with: device = [" + usbDevice + "]and action = [" + action + "]");
        // Read once so the attach and detach branches use the same setting.
        final boolean usbInputDeviceEnabled = AppConfig.getInstance().isUsbInputDeviceEnabled();

        // 处理插入
        if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
            HardwareMonitorDialog.updateDeviceRecord(activity, usbDevice, true);

            // Cached printers are reloaded before connecting, so a newly attached printer can be
            // included.
            activity.initCachedPrinters();
            activity.connectPrinters();
            activity.showUsbState();
            UsbScaleManager.autoConnect(activity, true);

            // The add result comes back through UsbPrinterCallback and is shown on this activity.
            AutoAddPrinterManager.getInstance(activity).autoAddUsb(usbDevice, new UsbPrinterCallback(this));

            // The scale is reconnected only if weighing is on, no scale device is tracked (-1) and
            // the activity is in the foreground.
            if (RootApplication.getIxsaliaPreferenceManager().getScaleEntity().isOpenWeigh()
                    && NewScaleModel.INSTANCE.getProductId() == -1) {
                if(activity.resumed) {// APP在前台
                    TrackLogger.INSTANCE.trackInfoLog("PosActivity", "重新连接通讯秤2");
                    NewScaleModel.INSTANCE.connectScale("pos-USBReceiver");
                }
            }

            if (usbInputDeviceEnabled) {
                UsbInputDeviceManager.INSTANCE.removeStaleDevices();
            }
        } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
            // The detach branch compares the removed device's product ID with the tracked scale,
            // so it expects the intent to carry a device.
            HardwareMonitorDialog.updateDeviceRecord(activity, usbDevice, false);

            //step:如果该设备是通讯秤
            if (NewScaleModel.INSTANCE.getProductId() == usbDevice.getProductId()) {
                //点重量处无效，使用非已连接icon提示
                activity.updateWeightInfoState(1);
                //清空额外保存的当前设备信息
                NewScaleModel.INSTANCE.setProductId(-1);
                NewScaleModel.INSTANCE.stopReading(1, "PosActivity");
            }
            // Printers are reconnected and the USB state refreshed after any removal, not only for
            // the scale.
            activity.connectPrinters();
            activity.showUsbState();
            if (usbInputDeviceEnabled) {
                // Only the removed device's product ID is marked, and only when USB input devices
                // are enabled.
                UsbInputDeviceManager.INSTANCE.markProductInvalid(usbDevice.getProductId());
            }
        } else if ("pos_activity_change_data_cardreader".equals(action)) {
            // Only sets the flag; the activity acts on it elsewhere.
            activity.isChangeDataCardReade = true;
        } else if ("com.ixsalia.usbdevice.action.INPUT_DEVICE_CHANGED".equals(action)) {
            activity.showUsbState();
        }
        // Runs for every action, including ones that match no branch.
        activity.updateHardwareMonitorIndicator();

        // For the permission action the state is refreshed only when a device is present and the
        // grant extra is true; the grant defaults to false when missing.
        if (("com.ixsalia.USB_PERMISSION".equals(action))
                || ("com.ixsalia.USB_PERMISSION".equals(action))) {
            NewScaleModel.INSTANCE.logDebug("USBReceiver", "ACTION_USB_DEVICE_DETACHED mProductId：" + NewScaleModel.INSTANCE.getProductId() + " getProductId：" + usbDevice.getProductId());
            UsbDevice dev = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            if (null != dev) {
                if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    activity.showUsbState();
                }
            }
        }
        // Checked apart from the chain above; the card number comes from the
        // extra_card_read_number string extra and may be null if absent.
        if ("action_usb_card_read_once".equals(action)) {
            activity.readedCard(intent.getStringExtra("extra_card_read_number"));
        }
    }
}
