/*
 * Static front over BluetoothUtils for scanning, stopping a scan, pairing, listing bonded devices
 * and checking the adapter. Each asynchronous call registers temporary BluetoothUtils listeners
 * before starting the operation and reports to a caller listener held through a WeakReference. If
 * that listener has been collected, its results are dropped. Listeners are removed when the
 * operation ends or fails to start. Android BluetoothDevice objects reach callers only as
 * BluetoothDeviceInfo built by BluetoothUtils2.toDeviceInfo.
 */
package com.sankuai.erp.print.driver.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.sankuai.erp.platform.component.log.Logger;
import com.sankuai.erp.print.utils.CommonUtils2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * @description 蓝牙端口对象
 * <p>
 * 对蓝牙API进行整合，方便调用
 */
public class BluetoothProxy {

    /**
     * A BluetoothException from BluetoothUtils.init reaches the caller unchanged.
     */
    public static void openBluetooth() throws BluetoothException {

        BluetoothUtils.init();
    }

    public static void closeBluetooth() {
        BluetoothUtils.release2();
    }

    /**
     * A null reference returns without scanning or reporting. Every callback reads the reference
     * again, so the caller's listener is never kept alive by the scan.
     */
    public static void scanBluetooth2(final WeakReference<ScanListener> listener) {
        if (listener == null) return;
        final BluetoothUtils.StateListener stateListener = new BluetoothUtils.StateListener() {
            @Override
            public void onStateChanged(int state) {
                // Any adapter state other than STATE_ON, including turning off, ends the scan for
                // the caller with BLUETOOTH_CLOSE.
                if (BluetoothAdapter.STATE_ON != state) {
                    ScanListener l = listener.get();
                    if (l != null) {
                        l.onError(BluetoothErrorCode.BLUETOOTH_CLOSE.getCode(), BluetoothErrorCode.BLUETOOTH_CLOSE.getMessage());
                        BluetoothUtils.removeStateListener(this);
                    }
                }
            }
        };

        final BluetoothUtils.DiscoveryListener discoveryListener = new BluetoothUtils.DiscoveryListener() {
            @Override
            public void onDeviceFound(BluetoothDevice device) {
                ScanListener l = listener.get();
                if (l != null) {
                    l.onDeviceFound(BluetoothUtils2.toDeviceInfo(device));
                }
            }

            @Override
            public void onDiscoveryFinished() {
                ScanListener l = listener.get();
                if (l != null) {
                    l.onFinished();
                }
                // Both listeners are removed once discovery finishes, even when the caller's
                // listener is gone.
                BluetoothUtils.removeDiscoveryListener(this);
                BluetoothUtils.removeStateListener(stateListener);
            }
        };

        try {
            // A scan already in progress is reported as BLUETOOTH_SCANING, and no listeners are
            // registered.
            if (BluetoothUtils.isDiscovering()) {
                ScanListener l = listener.get();
                if (l != null) {
                    l.onError(BluetoothErrorCode.BLUETOOTH_SCANING.getCode(), BluetoothErrorCode.BLUETOOTH_SCANING.getMessage());
                }
                return;
            }

            // Listeners are added before startDiscovery so that found and finished events from the
            // new scan are not missed.
            BluetoothUtils.addStateListener(stateListener);
            BluetoothUtils.addDiscoveryListener(discoveryListener);
            BluetoothUtils.startDiscovery();
        } catch (BluetoothException e) {
            // When startDiscovery or isDiscovering throws, the error code and message go to the
            // caller, and both listeners are removed so none stay behind.
            ScanListener l = listener.get();
            if (l != null) {
                l.onError(e.getCode(), e.getMessage());
            }
            BluetoothUtils.removeStateListener(stateListener);
            BluetoothUtils.removeDiscoveryListener(discoveryListener);
            Logger.error("BluetoothProxy", "scanBluetooth()", e);
        }
    }

    public static void stopScanBluetooth2(final WeakReference<StopScanListener> listener) {
        if (listener == null) return;

        // The listener is only used to learn when discovery has ended; found devices are ignored.
        // The caller's onFinished comes from the discovery-finished event that follows
        // cancelDiscovery, not from the return of cancelDiscovery.
        final BluetoothUtils.DiscoveryListener discoveryListener = new
                BluetoothUtils.DiscoveryListener() {
                    @Override
                    public void onDeviceFound(BluetoothDevice device) {

                    }

                    @Override
                    public void onDiscoveryFinished() {
                        StopScanListener l = listener.get();
                        if (l != null) {
                            l.onFinished();
                        }
                        BluetoothUtils.removeDiscoveryListener(this);
                    }
                };

        try {
            BluetoothUtils.addDiscoveryListener(discoveryListener);
            BluetoothUtils.cancelDiscovery();
        } catch (BluetoothException e) {
            StopScanListener l = listener.get();
            if (l != null) {
                l.onError(e.getCode(), e.getMessage());
            }
            BluetoothUtils.removeDiscoveryListener(discoveryListener);
            Logger.error("BluetoothProxy", "stopScanBluetooth()", e);
        }

    }

    /**
     * An address that is not bonded yet starts bonding. The result arrives later through
     * onBondStateChanged, or through the state listener if the adapter leaves STATE_ON.
     */
    public static void pairBluetooth(final String address, final WeakReference<BondListener> listener) {
        if (listener == null) return;

        // An already bonded address is reported at once, and the call returns without bonding
        // again. If the listener has been collected, the whole call returns here.
        if (BluetoothUtils.isBonded(address)) {
            BondListener l = listener.get();
            if (l == null) return;

            try {
                l.onDeviceFound(BluetoothUtils2.toDeviceInfo(BluetoothUtils.getRemoteDevice(address)));
            } catch (BluetoothException e) {
                l.onError(address, e.getCode(), e.getMessage());
            }
            return;
        }

        final BluetoothUtils.StateListener stateListener = new BluetoothUtils.StateListener() {
            @Override
            public void onStateChanged(int state) {
                if (BluetoothAdapter.STATE_ON != state) {
                    BondListener l = listener.get();
                    if (l != null) {
                        l.onError(address, BluetoothErrorCode.BLUETOOTH_CLOSE.getCode(), BluetoothErrorCode.BLUETOOTH_CLOSE.getMessage());
                        BluetoothUtils.removeStateListener(this);
                    }
                }
            }
        };

        final BluetoothUtils.ConnectionListener connectionListener = new BluetoothUtils.ConnectionListener() {
            @Override
            public void onConnected(BluetoothDevice device) {

            }

            @Override
            public void onDisconnected(BluetoothDevice device) {

            }


            @Override
            public void onBondStateChanged(BluetoothDevice device) {
                // BONDING is an intermediate state, so the listeners stay registered. The next
                // change ends the call: BONDED reports the device, NONE reports
                // BLUETOOTH_BOUND_ERROR, and both listeners are removed.
                if (BluetoothDevice.BOND_BONDING == device.getBondState())
                    return;
                BondListener l = listener.get();
                if (l != null && BluetoothDevice.BOND_BONDED == device.getBondState()) {
                    l.onDeviceFound(BluetoothUtils2.toDeviceInfo(device));
                }
                if (l != null && BluetoothDevice.BOND_NONE == device.getBondState()) {
                    l.onError(address, BluetoothErrorCode.BLUETOOTH_BOUND_ERROR.getCode(), BluetoothErrorCode.BLUETOOTH_BOUND_ERROR.getMessage());

                }
                BluetoothUtils.removeConnectionListener(this);
                BluetoothUtils.removeStateListener(stateListener);
            }
        };

        try {
            // Listeners are registered before createBond so the first bond-state change is seen. A
            // BluetoothException removes them again and reports the error with the address.
            BluetoothUtils.addConnectionListener(connectionListener);
            BluetoothUtils.addStateListener(stateListener);
            BluetoothUtils.createBond(address);
        } catch (BluetoothException e) {
            BondListener l = listener.get();
            if (l != null) {
                l.onError(address, e.getCode(), e.getMessage());
            }
            BluetoothUtils.removeStateListener(stateListener);
            BluetoothUtils.removeConnectionListener(connectionListener);
        }

    }


    /**
     * Receives each found device, then one onFinished when discovery ends. onError covers an
     * adapter that is off or turning off, a scan already running, and a scan that failed to start.
     */
    public interface ScanListener {

        void onDeviceFound(BluetoothDeviceInfo device);

        void onFinished();

        void onError(int code, String message);
    }


    /**
     * onFinished follows the discovery-finished event; onError reports a failure of
     * cancelDiscovery.
     */
    public interface StopScanListener {

        void onFinished();

        void onError(int code, String message);
    }

    /**
     * onDeviceFound reports a bonded device, whether it was bonded before the call or bonding just
     * succeeded. onError carries the address that was being paired.
     */
    public interface BondListener {
        void onDeviceFound(BluetoothDeviceInfo device);

        void onError(String address, int code, String message);
    }

    public static List<BluetoothDeviceInfo> getPairedDevices() throws BluetoothException {
        // When CommonUtils2.isAnyEmpty reports the set empty, the shared immutable
        // Collections.emptyList is returned, so callers must not add to the result. Null entries
        // are skipped; a set of 3 with one null gives a list of 2.
        Set<BluetoothDevice> set = BluetoothUtils.getBondedDevices();
        if (CommonUtils2.isAnyEmpty(set)) return Collections.emptyList();
        List<BluetoothDeviceInfo> devices = new ArrayList<BluetoothDeviceInfo>(set.size() + 1);
        for (BluetoothDevice d : set) {
            if (d == null) continue;
            devices.add(BluetoothUtils2.toDeviceInfo(d));
        }
        return devices;
    }

    /**
     * To check whether the bluetooth is enabled or not.
     */
    public static boolean isBluetoothEnabled() throws BluetoothException {
        return BluetoothUtils.isBluetoothReady();
    }

}
