/*
 * Drives a customer-facing amount display through CustomerShowHelper and switches it between a USB
 * serial port and a default port as USB devices come and go. Callers get the single shared
 * instance from getInstance, call registerUsbReceiver so that attach and detach broadcasts reach
 * updateUsbStatus, and push amounts through the show and set methods, which format them with
 * formatAmount before display. The set methods also record each amount and its display type under
 * a caller key in dataMap, so showData can show it again later. currentPort holds the port last
 * initialised, so re-initialisation happens only when the chosen port changes.
 */
package com.sankuai.erp.base.service.serialport.customerdisplay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.base.service.serialport.SerialPortScanner;
import com.sankuai.erp.device.serial.SerialManager;
import com.sankuai.erp.device.serial.customerShow.CustomerShowHelper;
import com.sankuai.erp.device.serial.customerShow.DisplayDataTypeEnum;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CustomerDisplayManager {
    public static ChangeQuickRedirect patchRedirect;
    private static CustomerDisplayManager instance;

    /**
     * Caller key to the display type and raw amount last set under it; a later set with the same
     * key replaces both type and amount.
     */
    private Map<String, Pair<DisplayDataTypeEnum, Long>> dataMap;

    private BroadcastReceiver usbReceiver;
    /**
     * Guards the receiver against double registration and double unregistration.
     */
    private boolean registered;
    private CustomerShowHelper customerShowHelper;
    /**
     * Port that customerShowHelper was last initialised on, either a USB port name or the
     * "brand_serial_port" marker for the default path; updateUsbStatus compares against it to skip
     * re-initialising the same port.
     */
    private String currentPort;

    public static CustomerDisplayManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "e97d67a04a2079f2c1e770494a82cdbd", 4611686018427387904L, new Class[0], CustomerDisplayManager.class)) {
            return (CustomerDisplayManager) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "e97d67a04a2079f2c1e770494a82cdbd", new Class[0], CustomerDisplayManager.class);
        }
        // Double-checked creation: the outer check avoids locking once the instance exists, and
        // the inner check stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (CustomerDisplayManager.class) {
                if (instance == null) {
                    instance = new CustomerDisplayManager();
                }
            }
        }
        return instance;
    }

    public CustomerDisplayManager() {
        // When PatchProxy reports a redirect, the call is sent to accessDispatch and the rest of
        // the body is skipped; every method here starts with the same guard.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4335fd20ccfb903b1606f9856084aac0", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4335fd20ccfb903b1606f9856084aac0", new Class[0], Void.TYPE);
            return;
        }
        // The receiver does not look at the action: any non-null intent makes the manager rescan
        // ports, so attach and detach share one path.
        this.usbReceiver = new BroadcastReceiver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            // android.content.BroadcastReceiver
            public void onReceive(Context context, Intent intent) {
                if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "522771e074a8d052ed803f8632c15cc0", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "522771e074a8d052ed803f8632c15cc0", new Class[]{Context.class, Intent.class}, Void.TYPE);
                } else if (intent != null) {
                    CustomerDisplayManager.this.updateUsbStatus();
                }
            }
        };
        // customerShowHelper is set here and never reassigned, so the display methods use this one
        // helper for the whole life of the manager.
        this.customerShowHelper = CustomerShowHelper.getInstance();
        this.dataMap = new HashMap<>();
    }

    public void clearDisplay() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "db0ec0374068a5a3562001af42605bbd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "db0ec0374068a5a3562001af42605bbd", new Class[0], Void.TYPE);
            return;
        }
        // Resets the helper to the default output first; setting currentPort to the default marker
        // afterwards makes updateUsbStatus skip its fallback branch, while a USB port, if one is
        // found, still differs from the marker and is initialised.
        this.customerShowHelper.initDefault();
        this.currentPort = "brand_serial_port";
        updateUsbStatus();
    }

    public void showOddChange(long amount) {
        if (PatchProxy.isSupport(new Object[]{new Long(amount)}, this, patchRedirect, false, "ee09b9e60ee0d0d275efbae6ee21322a", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(amount)}, this, patchRedirect, false, "ee09b9e60ee0d0d275efbae6ee21322a", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.customerShowHelper.display(DisplayDataTypeEnum.ODD_CHANGE, formatAmount(amount));
    }

    /**
     * Stores the change amount under key before showing it, so showData(key) can later redisplay
     * it as ODD_CHANGE.
     */
    public void setOddChange(long amount, String key) {
        if (PatchProxy.isSupport(new Object[]{new Long(amount), key}, this, patchRedirect, false, "4a3fbe849193fd9ded6b09f2a2cc74ee", 4611686018427387904L, new Class[]{Long.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(amount), key}, this, patchRedirect, false, "4a3fbe849193fd9ded6b09f2a2cc74ee", new Class[]{Long.TYPE, String.class}, Void.TYPE);
            return;
        }
        this.dataMap.put(key, new Pair<>(DisplayDataTypeEnum.ODD_CHANGE, Long.valueOf(amount)));
        showOddChange(amount);
    }

    public void showUnitPrice(long amount) {
        if (PatchProxy.isSupport(new Object[]{new Long(amount)}, this, patchRedirect, false, "b978086773b108c95eb329105f3fd6c3", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(amount)}, this, patchRedirect, false, "b978086773b108c95eb329105f3fd6c3", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.customerShowHelper.display(DisplayDataTypeEnum.UNIT_PRICE, formatAmount(amount));
    }

    public void showTotalPrice(long amount) {
        if (PatchProxy.isSupport(new Object[]{new Long(amount)}, this, patchRedirect, false, "ded11a8abe8e80216c4d78160e979b1a", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(amount)}, this, patchRedirect, false, "ded11a8abe8e80216c4d78160e979b1a", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.customerShowHelper.display(DisplayDataTypeEnum.TOTAL_PRICE, formatAmount(amount));
    }

    public void setTotalPrice(long amount, String key) {
        if (PatchProxy.isSupport(new Object[]{new Long(amount), key}, this, patchRedirect, false, "0239eb3cc9c57099082723653fb36aa9", 4611686018427387904L, new Class[]{Long.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(amount), key}, this, patchRedirect, false, "0239eb3cc9c57099082723653fb36aa9", new Class[]{Long.TYPE, String.class}, Void.TYPE);
            return;
        }
        this.dataMap.put(key, new Pair<>(DisplayDataTypeEnum.TOTAL_PRICE, Long.valueOf(amount)));
        showTotalPrice(amount);
    }

    /**
     * Replays the amount stored under key by a set method; an unknown key, or one whose stored
     * type is null, leaves the display unchanged.
     */
    public void showData(String key) {
        DisplayDataTypeEnum displayDataTypeEnum;
        if (PatchProxy.isSupport(new Object[]{key}, this, patchRedirect, false, "4c8ad1dc599137e9b98da99899592e60", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, patchRedirect, false, "4c8ad1dc599137e9b98da99899592e60", new Class[]{String.class}, Void.TYPE);
            return;
        }
        Pair<DisplayDataTypeEnum, Long> pair = this.dataMap.get(key);
        if (pair != null && (displayDataTypeEnum = pair.first) != null) {
            this.customerShowHelper.display(displayDataTypeEnum, formatAmount(pair.second.longValue()));
        }
    }

    /**
     * Caps the amount at ten digits, then turns it into text through MoneyUtils.formatCents.
     * Worked example: 123456789012 becomes 12345678901 and then 1234567890, which passes the check
     * and is formatted. Amounts of ten digits or fewer, including zero and negatives, skip the
     * loop unchanged.
     */
    private String formatAmount(long amount) {
        if (PatchProxy.isSupport(new Object[]{new Long(amount)}, this, patchRedirect, false, "a49246f940f032e743dfdc0da5d755f8", 4611686018427387904L, new Class[]{Long.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Long(amount)}, this, patchRedirect, false, "a49246f940f032e743dfdc0da5d755f8", new Class[]{Long.TYPE}, String.class);
        }
        // Drop trailing digits until the value fits in ten digits
        long value = amount;
        while (value > 9999999999L) {
            value /= 10;
        }
        // The "%s" format just gives the string form of what formatCents returns.
        return String.format("%s", MoneyUtils.formatCents(value, false));
    }

    public void registerUsbReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "52dce13675df0f98f604032c926ec074", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "52dce13675df0f98f604032c926ec074", new Class[0], Void.TYPE);
        } else if (!this.registered) {
            this.registered = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.hardware.usb.action.USB_DEVICE_ATTACHED");
            intentFilter.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED");
            // Listens only for USB device attach and detach, the two events that can change which
            // serial port the display should use.
            AppUtils.registerReceiver2(this.usbReceiver, intentFilter);
        }
    }

    public void unregisterUsbReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4e4bd1a8e1fc4600c4a94b9a19f1570e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4e4bd1a8e1fc4600c4a94b9a19f1570e", new Class[0], Void.TYPE);
        } else if (this.registered) {
            AppUtils.unregisterReceiver2(this.usbReceiver);
            this.registered = false;
        }
    }

    /**
     * Chooses the display port from the current USB serial ports and re-initialises the helper
     * only when that choice differs from currentPort. With no USB port it falls back to the
     * default helper setup, unless that is already current.
     */
    private void updateUsbStatus() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "81c9c9478e642964bd2bf2fff4c9a12b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "81c9c9478e642964bd2bf2fff4c9a12b", new Class[0], Void.TYPE);
            return;
        }
        List<String> ports = new SerialPortScanner().getUsbSerialPorts();
        if (!ports.isEmpty()) {
            // With several USB serial ports, only the first in scan order is used.
            String port = ports.get(0);
            if (this.customerShowHelper != null && !TextUtils.equals(port, this.currentPort)) {
                this.currentPort = port;
                // currentPort is updated before SerialManager.init and the helper's init run, so a
                // repeated scan finding the same port makes no further init calls.
                SerialManager.init();
                this.customerShowHelper.init("USB_SERIAL", port);
            }
        } else if (!TextUtils.equals(this.currentPort, "brand_serial_port")) {
            // No USB serial device: fall back to the built-in serial port
            this.currentPort = "brand_serial_port";
            this.customerShowHelper.initDefault();
        }
        // Logs the scanned port list on every call, including when nothing changed.
        Logger.logInfo("CustomerDisplayManager", "updateUsbStatus: " + ports.toString());
    }
}
