/*
 * Holds, as a lazily created process-wide instance, the one SerialDevice configuration that
 * SerialUtils.loadSerialDevice picks for this hardware. The configuration is loaded once, in the
 * constructor. Callers look up one port's Serial entry by device id, or list the ids of all
 * configured printer ports. Both return empty results when no configuration was matched.
 */
package com.sankuai.erp.print.driver.serial;

import android.text.TextUtils;

import com.sankuai.erp.platform.component.log.Logger;
import com.sankuai.erp.print.utils.CommonUtils2;
import com.sankuai.erp.print.utils.GsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SerialDeviceManager {
    private static SerialDeviceManager instance;
    private final SerialDevice serialDevice;

    public static SerialDeviceManager getInstance() {
        // Double-checked locking creates the instance once, so the config is read on first use and
        // never reloaded.
        if (instance == null) {
            synchronized (SerialDeviceManager.class) {
                if (instance == null) {
                    instance = new SerialDeviceManager();
                }
            }
        }
        return instance;
    }

    private SerialDeviceManager() {
        serialDevice = SerialUtils.loadSerialDevice();
        Logger.debugAlt("SerialDeviceManager",
                "SerialDeviceManager" + GsonUtils.toJson3(serialDevice));
    }

    public SerialDevice.Serial findSerial(String deviceId) {
        // A device id matches when it equals the port's key, for example "SERIAL-ttyS-1" for name
        // ttyS with a valid port 1; the first match in list order wins.
        if (serialDevice == null || CommonUtils2.isAnyEmpty(serialDevice.getPrinterSerials()) || deviceId == null) {
            return null;
        }
        for (SerialDevice.Serial serial : serialDevice.getPrinterSerials()) {
            if (TextUtils.equals(deviceId, SerialUtils.getSerialKey(serial))) {
                return serial;
            }
        }
        return null;
    }

    public List<String> getPrinterNames() {
        if (serialDevice == null || CommonUtils2.isAnyEmpty(serialDevice.getPrinterSerials())) {
            return Collections.emptyList();
        }
        List<String> printerNames = new ArrayList<>(serialDevice.getPrinterSerials().size() + 1);
        for (SerialDevice.Serial serial : serialDevice.getPrinterSerials()) {
            String printerName = SerialUtils.getSerialKey(serial);
            // Entries whose key comes out empty are skipped, so the list can be shorter than the
            // configured ports.
            if (TextUtils.isEmpty(printerName)) {
                continue;
            }
            printerNames.add(printerName);
        }
        return printerNames;
    }
}
