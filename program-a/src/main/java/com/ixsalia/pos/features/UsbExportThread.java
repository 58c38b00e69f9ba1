/*
 * Worker that writes images for tables start..end inclusive to filePath, then posts the outcome as
 * a Boolean message to the fragment's handler. Paths that need USB permission go through
 * exportToUsb, and any other path is used as a plain directory filled by saveBitmap.
 */
package com.ixsalia.pos.features;

import android.graphics.Bitmap;
import android.os.Message;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.util.file.FileUtils2;

class UsbExportThread extends Thread {
    final ScanOrderExportFragment fragment;
    final String filePath;
    final int start;
    final int end;

    UsbExportThread(ScanOrderExportFragment fragment, String filePath, int start, int end) {
        super();
        this.fragment = fragment;
        this.filePath = filePath;
        this.start = start;
        this.end = end;
    }

    public void run() {
        super.run();
        boolean usbResult = false;
        try {
            // In the direct branch, any exception stops the loop, so tables already written stay
            // on disk while the result is false.
            if (FileUtils2.INSTANCE.needsUsbPermission(RootApplication.getApplication(), filePath)) {
                usbResult = fragment.exportToUsb(filePath, start, end);
            } else {
                for (int tableNumber = start; tableNumber <= end; tableNumber++) {
                    Bitmap bitmap = fragment.createQrBitmap(tableNumber);
                    fragment.saveBitmap(filePath, bitmap, tableNumber);
                }
                usbResult = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The message is sent even after an exception, so the handler always restores the export
        // controls.
        Message message = new Message();
        message.obj = usbResult;
        fragment.handler.sendMessage(message);

    }
}
