// Stand-in for the Mingwah card reader SDK com.mw.reader (not served by any registry): which USB
// devices the reader classes can drive. The stand-in takes a HID device that has both an IN and an
// OUT interrupt endpoint (a command channel, which keyboards and scanners lack).
package com.mw.reader;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;

public final class UsbReaderSupport {

    private UsbReaderSupport() {
    }

    public static boolean isSupported(UsbDevice device) {
        return readerInterface(device) != null;
    }

    static UsbInterface readerInterface(UsbDevice device) {
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface usbInterface = device.getInterface(i);
            if (usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_HID
                    && UsbReader.endpoint(usbInterface, UsbConstants.USB_DIR_IN) != null
                    && UsbReader.endpoint(usbInterface, UsbConstants.USB_DIR_OUT) != null) {
                return usbInterface;
            }
        }
        return null;
    }
}
