/*
 * Tracks USB serial adapters that are attached, opened and permitted, keeping them in static maps
 * keyed by the USB device name. init2 picks a mode, opens every device already attached, then
 * registers a receiver. The receiver adds devices on attach or on a permission grant and removes
 * them on detach. Devices that match isCustomerDevice are kept apart in weightDevice rather than
 * in the maps. Adding, removing and reconnecting are synchronized on the class, so the maps and
 * weightDevice change together.
 */
package com;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.text.TextUtils;

import com.felhr.deviceids.CH34xIds;
import com.felhr.deviceids.CP210xIds;
import com.felhr.deviceids.FTDISioIds;
import com.felhr.deviceids.PL2303Ids;
import com.felhr.usbserial.UsbSerialDevice;
import com.sankuai.erp.device.log.LogFacade;
import com.sankuai.erp.device.util.AndroidEnv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UsbSerialDeviceManager {

    /**
     * Set once when the class loads; it stays null if no Android context exists then, and init2
     * and addUsbSerialDevice2 then do nothing.
     */
    private static UsbManager usbManager;

    /**
     * Open serial devices, keyed by UsbDevice.getDeviceName(); only devices that fail
     * isCustomerDevice go here.
     */
    private static final ConcurrentHashMap<String, UsbSerialDevice> serialDeviceMap = new ConcurrentHashMap<>();
    /**
     * The connection behind each serialDeviceMap entry, under the same key, so a detach can close
     * it.
     */
    private static final ConcurrentHashMap<String, UsbDeviceConnection> connectionMap = new ConcurrentHashMap<>();

    /**
     * Holds the one opened device that matches isCustomerDevice; a later match replaces it without
     * closing the earlier one.
     */
    private static UsbSerialDevice weightDevice;
    /**
     * Chooses which devices addUsbSerialDevice2 keeps; ALL keeps every opened device.
     */
    private static UsbSerialDeviceMode deviceMode = UsbSerialDeviceMode.ALL;

    /**
     * The descriptions read electronic scale, customer display and all. Only the constants are
     * compared in this file; mode and description are not read here.
     */
    public enum UsbSerialDeviceMode{
        WEIGHT(1, "电子秤"),CUSTOMER_SHOW(2, "客显"),ALL(3, "全部");

        int mode;
        String description;

        UsbSerialDeviceMode(int mode, String description) {
            this.mode = mode;
            this.description = description;
        }
    }

    private static final BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                // Intents without an EXTRA_DEVICE are ignored, so unrelated broadcasts of the same
                // actions do nothing.
                if (device == null || context == null) {
                    return;
                }
                LogFacade.error(TAG, "static device : " + device.getDeviceName());

                if (TextUtils.equals(ACTION_USB_PERMISSION, action)) {
                    LogFacade.error(TAG, "ACTION_USB_PERMISSION" + device.getDeviceName());
                    // The permission broadcast is the intent built in addUsbSerialDevice2, filled
                    // in by the system with the device and the grant flag; on a grant the device
                    // goes through the full add path again.
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        addUsbSerialDevice2(device);
                        LogFacade.error(TAG, "USB get permission success");
                    } else {
                        LogFacade.error(TAG, "USB permission denied for device" + device.getDeviceName());
                    }
                } else if (TextUtils.equals(UsbManager.ACTION_USB_DEVICE_ATTACHED, action)) {
                    addUsbSerialDevice2(device);
                    LogFacade.error(TAG, "ACTION_USB_ATTACHED" + device.getDeviceName());
                } else if (TextUtils.equals(UsbManager.ACTION_USB_DEVICE_DETACHED, action)) {
                    LogFacade.error(TAG, "ACTION_USB_DETACHED" + device.getDeviceName());
                    removeUsbSerialDevice(device);
                }
            } catch (Exception e) {
                LogFacade.exception(TAG, "broadcastReceiver", e);
            }
        }
    };

    private static final String TAG = "UsbSerialDeviceManager";
    /**
     * Private action for the PendingIntent passed to requestPermission; init2 adds it to the
     * receiver's filter so the reply arrives here.
     */
    private static final String ACTION_USB_PERMISSION = "com.hang.usb.action.USB_PERMISSION";

    static {
        // Runs before any method, so every later null check on usbManager reflects whether a
        // context existed at class load.
        Context context = AndroidEnv.getAndroidContext();
        if (context != null) {
            usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        }
    }

    /**
     * A null mode keeps the previous one. The mode must be set before the scan, because
     * addUsbSerialDevice2 reads it while deciding what to keep.
     */
    public static void init2(UsbSerialDeviceMode targetDevice) {
        if (null != targetDevice) {
            deviceMode = targetDevice;
        }
        Context context = AndroidEnv.getAndroidContext();
        if (context == null || usbManager == null) {
            return;
        }
        // Devices attached before startup send no attach broadcast, so they are added here. Any
        // that lack permission get a request, and the grant broadcast adds them later.
        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
        for (UsbDevice device : deviceList.values()) {
            addUsbSerialDevice2(device);
        }

        try {
            IntentFilter usbFilter = new IntentFilter();
            usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
            usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
            usbFilter.addAction(ACTION_USB_PERMISSION);
            // Registration failure is only logged; devices found by the scan above stay usable.
            context.registerReceiver(usbReceiver, usbFilter);
        } catch (Exception e) {
            LogFacade.exception(TAG, "init()", e);
        }
    }

    public static synchronized List<UsbSerialDevice> getSerialDevices(){
        // Returns a snapshot list, so callers can iterate while devices attach or detach; the
        // weight device is not included.
        List<UsbSerialDevice> list = new ArrayList<>(serialDeviceMap.values().size() + 1);
        for (Map.Entry<String, UsbSerialDevice> entry : serialDeviceMap.entrySet()) {
            list.add(entry.getValue());
        }
        return list;
    }

    /**
     * 获取电子秤设备
     */
    public static UsbSerialDevice getWeightDevice() {
        // Forces 2400 baud, 8 data bits and 1 stop bit on every call, overriding what
        // addUsbSerialDevice2 set. Returns null if no matching device has been added or it was
        // detached.
        if (weightDevice != null) {
            // 电子秤串口参数
            weightDevice.setBaudRate(2400);
            weightDevice.setDataBits(8);
            weightDevice.setStopBits(1);
        }
        return weightDevice;
    }

    private static synchronized void addUsbSerialDevice2(UsbDevice device) {
        try {
            Context context = AndroidEnv.getAndroidContext();
            // Devices whose vendor and product ids are in none of the four library tables are
            // ignored before any permission request.
            if (context == null || usbManager == null || device == null || !isSupportedDevice(device)) {
                return;
            }
            LogFacade.error(TAG, "addUsbSerialDevice -> name: " + device.getDeviceName() + "pid: " + device.getProductId() + "vId: " + device.getVendorId());

            // Without permission the device is skipped for now. The permission broadcast
            // re-adds it once permission is granted.
            if (!usbManager.hasPermission(device)) {
                // Request code 0 and flags 0 are used for every device; the device itself travels
                // in the system-added extra, not in this intent.
                usbManager.requestPermission(device, PendingIntent.getBroadcast(context, 0, new Intent(ACTION_USB_PERMISSION), 0));
                return;
            }

            LogFacade.error(TAG, "addUsbSerialDevice -> hasPermission: " + device.getDeviceName() + "pid: " + device.getProductId() + "vId: " + device.getVendorId());

            // Null here usually means the device was detached or permission was revoked in
            // between; nothing is stored.
            UsbDeviceConnection usbConnection = usbManager.openDevice(device);
            if (usbConnection == null) {
                LogFacade.error(TAG, "addUsbSerialDevice() -> usbConnection is null");
                return;
            }
            UsbSerialDevice serialDevice = UsbSerialDevice.createUsbSerialDevice(device, usbConnection);
            if (serialDevice == null) {
                LogFacade.error(TAG, "addUsbSerialDevice() -> serialDevice is null");
                return;
            }
            // On open failure the connection is closed here, because it has not yet been placed in
            // connectionMap where a detach could close it.
            if (!serialDevice.syncOpen()) {
                LogFacade.error(TAG, "addUsbSerialDevice() -> syncOpen failed");
                usbConnection.close();
                return;
            }
            // Sets only data bits and stop bits; baud rate is left at the library default except
            // for the weight device.
            serialDevice.setDataBits(8);
            serialDevice.setStopBits(1);

            if (isCustomerDevice(device)) {
                LogFacade.error(TAG, "checkCustomerDevice true: " + device.getDeviceName());
                // WEIGHT mode drops devices matching isCustomerDevice: they are closed at once and
                // never stored.
                if (UsbSerialDeviceMode.WEIGHT == deviceMode) {
                    serialDevice.syncClose();
                    usbConnection.close();
                    return;
                } else {
                    // The matching device is kept only as weightDevice and its connection is not
                    // put in connectionMap, so removeUsbSerialDevice releases it through syncClose
                    // instead.
                    weightDevice = serialDevice;
                }
            } else {
                LogFacade.error(TAG, "checkCustomerDevice false: " + device.getDeviceName());
                // CUSTOMER_SHOW mode drops every device that fails isCustomerDevice, so
                // serialDeviceMap stays empty in that mode.
                if (UsbSerialDeviceMode.CUSTOMER_SHOW == deviceMode) {
                    serialDevice.syncClose();
                    usbConnection.close();
                    return;
                } else {
                    // Putting under an existing name replaces the entry; reconnectDevice relies on
                    // this after closing the old connection.
                    serialDeviceMap.put(device.getDeviceName(), serialDevice);
                    connectionMap.put(device.getDeviceName(), usbConnection);
                    LogFacade.error(TAG, "USB_SERIAL_DEVICE_MAP put: " + device.getDeviceName());
                }
            }
        } catch (Exception e) {
            LogFacade.exception(TAG, "addUsbSerialDevice() exception", e);
        }
    }

    private static synchronized void removeUsbSerialDevice(UsbDevice device) {
        if (usbManager == null || device == null) {
            return;
        }

        // Removal is by name, so a detached device with no entry only gets its weightDevice check.
        serialDeviceMap.remove(device.getDeviceName());
        closeConnection(device);
        connectionMap.remove(device.getDeviceName());
        // Any detach of a device that matches isCustomerDevice clears weightDevice.
        if (weightDevice != null && isCustomerDevice(device)) {
            weightDevice.syncClose();
            weightDevice = null;
        }
    }

    private static synchronized void closeConnection(UsbDevice device) {
        if (device == null) {
            return;
        }
        try {
            // Closes but leaves the map entry; callers either remove it next or overwrite it by
            // re-adding.
            UsbDeviceConnection usbConnection = connectionMap.get(device.getDeviceName());
            if (usbConnection != null) {
                usbConnection.close();
            }
        } catch (Exception e) {
            LogFacade.exception(TAG, "addUsbSerialDevice() exception", e);
        }
    }

    /**
     * 判断是否是客显
     */
    private static boolean isCustomerDevice(UsbDevice device) {
        // All five conditions must hold: the Build brand and model, and one fixed vendor and
        // product id pair. On any other hardware it is always false.
        return "Newsmy".equals(Build.BRAND)
                && "S16".equals(Build.MODEL)
                && device != null
                && 0x1a86 == device.getVendorId()
                && 0x7523 == device.getProductId();
    }

    /**
     * A null argument rescans all attached devices except isCustomerDevice matches and devices
     * already added. Otherwise the
     * device is matched by identity, not equals. Nothing happens if it is not in the map or its
     * name is no longer attached.
     */
    public static synchronized void reconnectDevice(UsbSerialDevice device) {
        if (device == null) {
            for (UsbDevice dvice : usbManager.getDeviceList().values()) {
                if (isCustomerDevice(dvice)) continue;
                if (connectionMap.containsKey(dvice.getDeviceName())) continue;

                addUsbSerialDevice2(dvice);
            }
            return;
        }
        // Looks up the map key for the given object. It then needs a currently attached device
        // with that name, so a stale or detached device is ignored.
        for (Map.Entry<String, UsbSerialDevice> entry : serialDeviceMap.entrySet()) {
            if (device == entry.getValue()) {
                for (UsbDevice dvice : usbManager.getDeviceList().values()) {
                    if (TextUtils.equals(dvice.getDeviceName(), entry.getKey())) {
                        // The old connection is closed before re-adding; if permission is now
                        // missing, the add only requests it and the closed entry remains in the
                        // maps.
                        closeConnection(dvice);
                        addUsbSerialDevice2(dvice);
                        return;
                    }
                }
            }
        }
    }

    public static boolean isSupportedDevice(UsbDevice device) {
        if (device == null) return false;
        int vid = device.getVendorId(), pid = device.getProductId();
        // True if any of the four chip-family tables lists the pair; the first match
        // short-circuits the rest.
        return (FTDISioIds.isDeviceSupported(vid, pid)
                || CP210xIds.isDeviceSupported(vid, pid)
                || PL2303Ids.isDeviceSupported(vid, pid)
                || CH34xIds.isDeviceSupported(vid, pid));
    }

}
