/*
 * Manages USB HID card readers as a process-wide singleton. It turns attached USB devices into
 * CardReaderInfo records, finds the live device again by matching identifiers, asks for USB
 * permission when needed, and reads a Mifare card number through the opened reader. connectDevice
 * reports to the observer at once when permission is already held; otherwise the answer comes back
 * later as a broadcast. The observer hears about a connection only if setObserver was called
 * first. Each card read opens and closes the reader within one call.
 */
package com.ixsalia.print.cardreader;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.ixsalia.print.model.type.usb.cardreader.CardReaderInfo;
import com.mw.reader.MifareCard;
import com.mw.reader.ReaderException;
import com.mw.reader.UsbReader;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * USB读卡器管理器
 */
public class UsbCardReaderManager implements CardReaderService {
    private static UsbCardReaderManager sInstance = null;
    private UsbManager usbManager = null;
    private Context mContext;
    private CardReaderConnectionObserver mObserver;
    private Map<String, ExecutorService> printerLocalExecutor = new HashMap<String, ExecutorService>();

    /**
     * Fetched on first use and cached; mContext is always set by the constructor before this can
     * run.
     */
    private UsbManager getUsbManager() {
        if (usbManager == null) {
            usbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
        }
        return usbManager;
    }

    /**
     * Builds a CardReaderInfo for each attached device and compares its identifier with the
     * requested one, returning the first match or null when the reader is no longer attached.
     */
    private UsbDevice findUsbDevice(CardReaderInfo device) {
        UsbManager manager = getUsbManager();
        String identifier = device.getIdentifier();
        HashMap<String, UsbDevice> usbDeviceList = manager.getDeviceList();
        for (Map.Entry<String, UsbDevice> deviceEntry : usbDeviceList.entrySet()) {
            UsbDevice usbDevice = deviceEntry.getValue();
            CardReaderInfo usbDeviceInfo = new CardReaderInfo(usbDevice.getDeviceName(), usbDevice.getVendorId(), usbDevice.getProductId());
            if (usbDeviceInfo.getIdentifier().equals(identifier)) {
                return usbDevice;
            }
        }
        return null;
    }

    private UsbCardReaderManager(Context context) {
        mContext = context;
    }

    public static UsbCardReaderManager getInstance(Context context) {
        if (sInstance == null) {
            // Only the application context is stored, so the singleton does not hold on to an
            // Activity; the context passed to later calls is ignored.
            sInstance = new UsbCardReaderManager(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Accepts null, so a device that findUsbDevice could not locate counts as having no
     * permission.
     */
    private boolean hasUsbPermission(UsbDevice device) {
        if (device == null) {
            return false;
        }
        return getUsbManager().hasPermission(device);
    }

    @Override
    public CardReaderInfo toCardReaderInfo(UsbDevice device) {
        if (device == null) {
            return null;
        }
        // Takes the first HID-class interface; a device with no HID interface is not treated as a
        // card reader and yields null.
        UsbInterface usbInterface = null;
        int interfaceCount = device.getInterfaceCount();
        for (int i = 0; i < interfaceCount; ++i) {
            UsbInterface usbIntf = device.getInterface(i);
            if (usbIntf.getInterfaceClass() == UsbConstants.USB_CLASS_HID) {
                usbInterface = usbIntf;
                break;
            }
        }
        if (usbInterface == null) {
            return null;
        }
        CardReaderInfo cardReaderInfo = new CardReaderInfo(device.getDeviceName(), device.getVendorId(), device.getProductId());
        // Type 1 and the fixed name mark the record as a USB HID reader.
        cardReaderInfo.setType(1);
        cardReaderInfo.setName("USB HID");
        return cardReaderInfo;
    }

    @Override
    public void connectDevice(CardReaderInfo device) {
        UsbDevice usbDevice = findUsbDevice(device);
        // A reader that is no longer attached is dropped without an observer call or a permission
        // request.
        if (usbDevice == null) {
            return;
        }
        if (hasUsbPermission(usbDevice)) {
            // With permission already granted, the connection is reported as up straight away.
            if (mObserver != null) {
                mObserver.onConnectionStatusChanged(device, true);
            }
        } else {
            // 申请权限，结果以广播返回
            PendingIntent mPermissionIntent = PendingIntent.getBroadcast(mContext, 0, new Intent("com.ixsalia.USB_PERMISSION"), 0);
            // The grant or denial arrives as the "com.ixsalia.USB_PERMISSION" broadcast, which
            // UsbEventReceiver forwards to the presenter.
            getUsbManager().requestPermission(usbDevice, mPermissionIntent);
        }
    }

    @Override
    public CardReaderSearchSession createReaderSession() {
        return new CardReaderSearchSession(mContext);
    }


    @Override
    public boolean hasPermission2(CardReaderInfo device) {
        UsbDevice usbDevice = findUsbDevice(device);
        return hasUsbPermission(usbDevice);
    }

    @Override
    public String readCardNumber(CardReaderInfo device) {
        // The reader is opened for this call only and closed in finally, so a failure in prepare
        // or in the read still releases the device.
        UsbReader usbReader = new UsbReader(getUsbManager());// 实例化usb
        UsbDevice usbDevice = findUsbDevice(device);
        if (usbDevice == null) {
            return null;
        }
        // An open failure returns null, the same result as a missing device or a failed read.
        if (!usbReader.open(usbDevice)) {
            return null;
        }
        MifareCard mifareCard = new MifareCard(usbReader);
        String cardnumber = null;
        try {
            mifareCard.prepare();
            cardnumber = mifareCard.readCardNumber(MifareCard.OpenMode.STD);
        } catch (ReaderException e) {
            // Reader errors are logged and swallowed, and cardnumber stays null.
            e.printStackTrace();
        } finally {
            try {
                usbReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cardnumber;
    }

    @Override
    public void setObserver(CardReaderConnectionObserver observer) {
        mObserver = observer;
    }
}
