/*
 * Reconnects the scale for the print presenter when a USB device is attached, provided weighing is
 * enabled in the stored scale settings. Detach and any other action are only logged.
 */
package com.ixsalia.print.barcode.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.scale.NewScaleModel;
import com.ixsalia.util.log.AppLogger;

/**
 * 条码标签打印，Usb广播接收，执行重连
 */
class TagPresenterUsbReceiver extends BroadcastReceiver {
    final BarcodeTagPrintPresenter presenter;

    TagPresenterUsbReceiver(BarcodeTagPrintPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        AppLogger.INSTANCE.logObject("USBReceiver %s", action);

        if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action) && RootApplication.getIxsaliaPreferenceManager().getScaleEntity().isOpenWeigh()) {
            AppLogger.INSTANCE.debugMessage("重新连接通讯秤");
            TrackLogger.INSTANCE.trackInfoLog("TagTemplatePrintPresenter", "重新连接通讯秤");
            // Connects only if the scale model's reader is not disposed and the presenter is
            // resumed. A disposed reader is left to startWeighing, which reopens it when weighing
            // starts.
            if (!NewScaleModel.INSTANCE.isReadDisposed() && presenter.resumed) {
                TrackLogger.INSTANCE.trackInfoLog("TagTemplatePrintPresenter", "重新连接通讯秤1");
                NewScaleModel.INSTANCE.connectScale("pos-USBReceiver");
            }
        }
    }
}
