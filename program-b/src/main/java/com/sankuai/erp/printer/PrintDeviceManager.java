/*
 * Keeps the list of configured printers and turns their connection states into listener events.
 * Every added device gets the same internal state callback. That callback recomputes an overall
 * status and a per-role status map, notifies status and role listeners only when those values
 * change, and then forwards the raw device event to device listeners. Print jobs are checked
 * against the role status and handed to each connected printer of the job's role. As a Bluetooth
 * listener, it marks a configured printer disconnected when its Bluetooth address drops.
 */
package com.sankuai.erp.printer;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.sankuai.erp.printer.biz.PrintJob2;
import com.sankuai.erp.printer.device.AbstractPrinter;
import com.sankuai.erp.printer.device.DeviceState;
import com.sankuai.erp.printer.device.DeviceStateListener;
import com.sankuai.erp.printer.device.PrinterRoleEnum;
import com.sankuai.erp.printer.device.bluetooth.BluetoothManager;
import com.sankuai.erp.printer.device.common.BasePrinterDriver;
import com.sankuai.erp.printer.utils.CollectionUtils;
import com.sankuai.erp.printer.utils.PrintLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 打印机管理器
 */
public class PrintDeviceManager implements BluetoothManager.BluetoothDeviceListener {
    /**
     * All lists are copy-on-write: loops iterate over a snapshot, so listeners added or removed
     * during a notification do not disturb it.
     */
    private List<AbstractPrinter> devices = new CopyOnWriteArrayList<>();
    private List<DeviceStateListener> deviceListeners = new CopyOnWriteArrayList<>();
    private List<PrinterStatusListener> statusListeners = new CopyOnWriteArrayList<>();
    private List<RoleStatusListener> roleListeners = new CopyOnWriteArrayList<>();
    /**
     * Last overall status reported to status listeners, starting at NONE; notifyStatusChanged
     * compares each new value against it.
     */
    private PrinterStatus status = PrinterStatus.NONE;
    /**
     * Starts empty, whereas every computed map has one entry per role value, so the first
     * notifyRoleStatusChanged call always sees a difference and always notifies.
     */
    private Map<PrinterRoleEnum, PrinterStatus> roleStatusMap = new ConcurrentHashMap<>();

    /**
     * Single callback shared by every added device; status and role listeners hear about a change
     * before device listeners do.
     */
    private DeviceStateListener deviceStateListener = new DeviceStateListener() {
        @Override
        public void onStateChanged(AbstractPrinter device, DeviceState state) {
            PrintLog.info("打印SDK层--设备:" + device.getPrinterName() + " 状态更新为:" + state);
            notifyStatusChanged();
            notifyRoleStatusChanged();

            if (deviceListeners == null || deviceListeners.isEmpty()) {
                return;
            }

            for (DeviceStateListener stateListener : deviceListeners) {
                stateListener.onStateChanged(device, state);
            }
        }
    };

    public enum PrinterStatus {
        NONE,
        BONDED,
        CONNECTED
    }


    private void notifyStatusChanged() {
        PrinterStatus status = computeStatus();
        // Example: with no devices the status is NONE. Adding one disconnected printer computes
        // BONDED, which differs, so listeners get BONDED once. A later event that still yields
        // BONDED sends nothing.
        if (status != this.status) {
            this.status = status;
            for (PrinterStatusListener statusListener : statusListeners) {
                if (statusListener != null) {
                    statusListener.onStatusChanged(this.status);
                }
            }
        }
    }

    private void notifyRoleStatusChanged() {
        Map<PrinterRoleEnum, PrinterStatus> roleStatusMap = computeRoleStatusMap();
        // Map equality compares entries, so the stored ConcurrentHashMap and a freshly built
        // HashMap match when every role has the same status.
        if (!roleStatusMap.equals(this.roleStatusMap)) {
            this.roleStatusMap = roleStatusMap;
            for (RoleStatusListener roleListener : roleListeners) {
                if (roleListener != null) {
                    roleListener.onRoleStatusChanged(this.roleStatusMap);
                }
            }
        }
    }


    public void addDevice(AbstractPrinter device) {
        PrintLog.info("打印SDK层--添加打印机到设备列表并设置状态监听器");
        PrintLog.debug("打印机名称:" + device.getPrinterName() + " ipOrMac:" + device.getDeviceId() + " role:" + device.getRole());
        // Devices are deduplicated by device id, not by object; TextUtils.equals also treats two
        // null ids as equal.
        for (AbstractPrinter d : devices) {
            if (TextUtils.equals(device.getDeviceId(), d.getDeviceId())) {
                PrintLog.info("打印SDK层--设备已经存在，无需重复添加");
                return;
            }
        }
        devices.add(device);
        device.setListener(deviceStateListener);
        notifyStatusChanged();
        notifyRoleStatusChanged();
        // Calling the shared callback directly forwards the new device's current state to device
        // listeners. Its recomputation finds nothing new after the two calls above, so status and
        // role listeners are not notified twice.
        deviceStateListener.onStateChanged(device, device.getState());
    }

    public void removeDevice(AbstractPrinter device) {
        PrintLog.info("打印SDK层--从设备列表移除打印机并设置状态监听器为空");
        // remove matches by equals; even when the device was not in the list, its listener is
        // still cleared and listeners are still notified below.
        this.devices.remove(device);
        // Clearing the callback stops the removed device's status changes from reaching the listeners.
        device.setListener(null);
        notifyStatusChanged();
        notifyRoleStatusChanged();
        // Device listeners receive one last event for the removed device, carrying its current
        // state.
        deviceStateListener.onStateChanged(device, device.getState());
    }

    /**
     * 连接已配置的所有打印机
     */
    public void startAll() {
        for (AbstractPrinter device : devices) {
                device.connect();
        }
    }

    public void startCommonDevices() {
        for (AbstractPrinter device : devices) {
            // Only printers that are BasePrinterDriver instances are connected here; other
            // AbstractPrinter types are left as they are.
            if (device instanceof BasePrinterDriver) {
                device.connect();
            }
        }
    }

    public void stop() {
    }

    public void print(PrintJob2 job) {
        // The gate uses the role status, so the job fails with a message unless some device of
        // exactly the job's role is connected. For a job with role NONE, that means a connected
        // device whose role is NONE.
        if (getRoleStatus(job.role) != PrinterStatus.CONNECTED) {
            AbstractPrinter.notifyResult(job.deviceRef.get(), false,
                    "打印失败，打印机未连接");
            return;
        }
        for (AbstractPrinter device : devices) {
            if (device.getState() == DeviceState.CONNECTED) {
                // A matching job goes to every connected device of its role, and a NONE-role job
                // goes to every connected device whatever its role. For example, with two
                // connected devices of role X and one of role Y, an X job prints on both X
                // devices.
                if (job.role == device.getRole()
                        || job.role == PrinterRoleEnum.NONE) {
                        device.print(job);
                    }

            }
        }
    }

    public void addDeviceListener(DeviceStateListener deviceStateListener) {
        if (deviceStateListener == null) {
            return;
        }

        // contains uses equals, so a listener registered twice is kept once; null listeners are
        // ignored.
        if (deviceListeners.contains(deviceStateListener)) {
            return;
        }
        PrintLog.info("打印SDK层--添加了一个设备监听器");
        deviceListeners.add(deviceStateListener);
    }

    public void removeDeviceListener(DeviceStateListener deviceStateListener) {
        if (deviceStateListener == null) {
            return;
        }

        if (deviceListeners.contains(deviceStateListener)) {
            PrintLog.info("打印SDK层--移除了一个设备监听器");
            deviceListeners.remove(deviceStateListener);
        }
    }

    public void addRoleListener(RoleStatusListener roleStatusListener) {
        if (roleStatusListener == null) {
            return;
        }

        if (roleListeners.contains(roleStatusListener)) {
            return;
        }
        PrintLog.info("打印SDK层--添加了一个角色设备监听器");
        roleListeners.add(roleStatusListener);
    }

    public void removeRoleListener(RoleStatusListener roleStatusListener) {
        if (roleStatusListener == null) {
            return;
        }

        if (roleListeners.contains(roleStatusListener)) {
            PrintLog.info("打印SDK层--移除了一个角色设备监听器");
            roleListeners.remove(roleStatusListener);
        }
    }

    /**
     * NONE when no device is configured, CONNECTED when at least one is connected, otherwise
     * BONDED; roles play no part here.
     */
    private PrinterStatus computeStatus() {
        if (devices.isEmpty()) {
            return PrinterStatus.NONE;
        }

        if (isAnyConnected()) {
            return PrinterStatus.CONNECTED;
        }

        return PrinterStatus.BONDED;
    }

    private Map<PrinterRoleEnum, PrinterStatus> computeRoleStatusMap() {
        Map<PrinterRoleEnum, PrinterStatus> roleStatusMap = new HashMap<>();
        for (PrinterRoleEnum role : PrinterRoleEnum.values()) {
            roleStatusMap.put(role, getRoleStatus(role));
        }
        return roleStatusMap;
    }

    /**
     * Same three-way rule restricted to one role. Example: A has role X and is connected, and B
     * has role Y and is disconnected, so X gives CONNECTED, Y gives BONDED and any other role
     * gives NONE.
     */
    public PrinterStatus getRoleStatus(PrinterRoleEnum role) {
        if (!hasRole(role)) {
            return PrinterStatus.NONE;
        }

        if (isRoleConnected(role)) {
            return PrinterStatus.CONNECTED;
        }

        return PrinterStatus.BONDED;
    }

    private boolean hasRole(PrinterRoleEnum role) {
        if (!devices.isEmpty()) {
            for (AbstractPrinter device : devices) {
                if (device.getRole() == role) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isAnyConnected() {
        if (!devices.isEmpty()) {
            for (AbstractPrinter device : devices) {
                if (DeviceState.CONNECTED == device.getState()) {
                    return true;
                }
            }
        }

        return false;
    }

    private boolean isRoleConnected(PrinterRoleEnum role) {
        if (!devices.isEmpty()) {
            for (AbstractPrinter device : devices) {
                if (DeviceState.CONNECTED == device.getState() && device.getRole() == role) {
                    return true;
                }
            }
        }

        return false;
    }


    public void addStatusListener(PrinterStatusListener statusListener) {
        if (statusListener == null) {
            return;
        }

        if (statusListeners.contains(statusListener)) {
            return;
        }
        PrintLog.info("打印SDK层--添加了一个打印机状态监听器");
        statusListeners.add(statusListener);
    }

    public void removeStatusListener(PrinterStatusListener statusListener) {
        if (statusListener == null) {
            return;
        }

        if (statusListeners.contains(statusListener)) {
            PrintLog.info("打印SDK层--删除了一个打印机状态监听器");
            statusListeners.remove(statusListener);
        }
    }




    /*========================================================开放蓝牙设备的监听器=============================================*/

    @Override
    public void onDeviceConnected(BluetoothDevice device) {
        PrintLog.debug("打印SDK层--设备已经连接,设备名称:" + device.getName() + " 设备mac:" + device.getAddress());
    }

    @Override
    public void onDeviceDisconnected(BluetoothDevice device) {
        PrintLog.debug("打印SDK层--设备断开连接,设备名称:" + device.getName() + " 设备mac:" + device.getAddress());
        if (!devices.isEmpty()) {
            for (AbstractPrinter p : devices) {
                // Printers are matched by comparing their device id with the Bluetooth MAC
                // address, and the loop does not stop at the first match.
                if (TextUtils.equals(p.getDeviceId(), device.getAddress())) {
                    //设备已经配置好,而且是我们的打印设备
                    p.setState(DeviceState.DISCONNECTED);
                }
            }
        }
    }

    @Override
    public void onDiscoveryFinished() {
    }

    @Override
    public void onDeviceFound(BluetoothDevice device) {
        PrintLog.debug("打印SDK层--发现设备,设备名称:" + device.getName() + " 设备mac:" + device.getAddress());
    }

    @Override
    public void onBondStateChanged(BluetoothDevice device) {
    }

    /**
     * Returns the internal list itself, so devices added to it directly skip the deduplication and
     * state callback that addDevice sets up.
     */
    public List<AbstractPrinter> getDevices() {
        return devices;
    }

    /**
     * Linear search by device id; returns the first match, or null when none matches.
     */
    public AbstractPrinter findDeviceByAddress(String address) {
        if (!CollectionUtils.isAnyEmpty(devices)) {
            for (AbstractPrinter device : devices) {
                if (TextUtils.equals(device.getDeviceId(), address)) {
                    return device;
                }
            }

        }

        return null;
    }
}
