/*
 * Reuses the base driver's ticket building but installs ChunkedBulkWriter as the transfer thread,
 * so a short bulk write continues from the bytes actually accepted instead of failing the job.
 */
package com.sankuai.erp.print.driver.usb;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbInterface;

/**
 * Bulk transfer to USB driver
 */
public class UsbBulkPrintDriver extends UsbPrintDriver {

    public UsbBulkPrintDriver(Context context, String printerId) {
        super(context,printerId);
    }


    @Override
    protected PrintWorkerThread createTransferThread(UsbDevice controlDevice,
                                                     UsbInterface usbInterface, UsbDeviceConnection connection) {
        return new ChunkedBulkWriter(controlDevice, connection, usbInterface);
    }

}
