/*
 * A static layer over the default BluetoothAdapter that handles readiness and permission checks,
 * enabling, discovery, bonding and device lookup. It also has one broadcast receiver that passes
 * system Bluetooth events to three listener lists. init() enables the adapter if needed and
 * registers the receiver on the app context; release2() clears the listeners and unregisters it.
 * Most operations first call isBluetoothReady, which throws when the adapter or app context is
 * missing or coarse location permission is denied. Others call requestEnableIfNeeded, which shows
 * the system enable prompt and returns false when Bluetooth is off, making its callers return
 * empty, null or nothing.
 */
package com.sankuai.erp.print.driver.bluetooth;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;

import com.sankuai.erp.platform.component.log.Logger;
import com.sankuai.erp.print.utils.AndroidUtils;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @description 蓝牙工具类
 */

public class BluetoothUtils {
    private static final String TAG = "BluetoothUtils";
    /**
     * The adapter is read once when the class loads. It is null on hardware without Bluetooth, a
     * case isBluetoothReady reports by throwing BLUETOOTH_NULL.
     */
    private static final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Copy-on-write lists let the notify loops iterate a snapshot while listeners are added or
     * removed from other threads.
     */
    private static final CopyOnWriteArrayList<BluetoothUtils.ConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private static final CopyOnWriteArrayList<BluetoothUtils.DiscoveryListener> discoveryListeners = new CopyOnWriteArrayList<>();
    private static final CopyOnWriteArrayList<BluetoothUtils.StateListener> stateListeners = new CopyOnWriteArrayList<>();
    /**
     * 蓝牙事件接受器
     */
    private static final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            // EXTRA_DEVICE is read for every action but is absent for adapter-level actions. That
            // is why only the device branches test for null.
            final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

            if (BluetoothDevice.ACTION_FOUND.equals(action)) {//设备发现
                if (device != null) {
                    BluetoothUtils.notifyDeviceFound(device);
                }
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) { //断开连接
                if (device != null) {
                    BluetoothUtils.notifyDeviceDisconnected(device);
                }
            } else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) { //连接
                if (device != null) {
                    BluetoothUtils.notifyDeviceConnected(device);
                }
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) { //绑定状态变化
                if (device != null) {
                    BluetoothUtils.notifyBondStateChanged(device);
                }
            }

            // Adapter actions are checked in a separate chain because they never match the device
            // actions above.
            if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) { //搜索结束
                BluetoothUtils.onDiscoveryFinished();
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // If the extra is missing, 0 is passed on unchanged to the state listeners.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                BluetoothUtils.notifyStateChanged(state);
            }
        }
    };

    /**
     * 初始化蓝牙功能
     *
     * @throws BluetoothException
     */
    static void init() throws BluetoothException {
        // If isBluetoothReady throws, the receiver is never registered. enable() is not waited on,
        // so registration goes ahead while the adapter may still be turning on.
        if (!isBluetoothReady()) {
            adapter.enable();
        }

        // 注册蓝牙连接、发现监听
        registerReceiver();
    }

    /**
     * 释放
     */
    static void release2() {
        // Listeners are cleared before the context check, so they are dropped even when
        // unregistering cannot happen.
        connectionListeners.clear();
        discoveryListeners.clear();
        stateListeners.clear();

        final Context context = AndroidUtils.getAppContext();
        if (context == null) {
            Logger.error(TAG, "release() context is null");
            return;
        }

        try {
            // Unregistering a receiver that was never registered throws IllegalArgumentException;
            // that is caught and logged here.
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            Logger.error(TAG, "release() exception", e);
        }
    }

    /**
     * 获取已经配对/绑定的设备
     *
     * @return
     * @throws BluetoothException
     */
    static Set<BluetoothDevice> getBondedDevices() throws BluetoothException {
        // While Bluetooth is off, this shows the enable prompt and returns an empty set rather
        // than throwing.
        if (!BluetoothUtils.requestEnableIfNeeded()) {
            return Collections.emptySet();
        }

        return adapter.getBondedDevices();
    }

    /**
     * Returns null while Bluetooth is off, and BluetoothChannel treats null as a failed lookup. A
     * malformed address makes adapter.getRemoteDevice throw IllegalArgumentException, which is not
     * wrapped in BluetoothException.
     */
    static BluetoothDevice getRemoteDevice(final String address) throws BluetoothException {
        if (!requestEnableIfNeeded()) {
            return null;
        }
        return adapter.getRemoteDevice(address);
    }

    /**
     * 开启蓝牙扫描
     *
     * @throws BluetoothException
     */
    static synchronized void startDiscovery() throws BluetoothException {
        if (!requestEnableIfNeeded()) {
            return;
        }

        // A scan that is already running is cancelled so that startDiscovery starts a fresh one.
        // This method and cancelDiscovery both lock the class.
        if (adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }

        adapter.startDiscovery();
    }

    /**
     * 关闭蓝牙扫描
     *
     * @throws BluetoothException
     */
    static synchronized void cancelDiscovery() throws BluetoothException {
        // Unlike startDiscovery, this never prompts the user; it simply returns while Bluetooth is
        // off.
        if (!isBluetoothReady()) {
            return;
        }

        adapter.cancelDiscovery();
    }

    /**
     * 判断是否在扫描
     *
     * @return
     * @throws BluetoothException
     */
    static boolean isDiscovering() throws BluetoothException {
        return isBluetoothReady() && adapter.isDiscovering();
    }

    /**
     * 建立绑定
     *
     * @param address
     * @throws BluetoothException
     */
    static void createBond(String address) throws BluetoothException {
        // An empty or null address is rejected with BLUETOOTH_ADDRESS_ILLEGAL. Readiness is not
        // checked before bonding.
        if (TextUtils.isEmpty(address)) {
            throw new BluetoothException(BluetoothErrorCode.BLUETOOTH_ADDRESS_ILLEGAL);
        }

        try {
            BluetoothDevice device = adapter.getRemoteDevice(address);
            // From API 19 createBond is public. Below that it is hidden, so it is called by
            // reflection. Any failure, reflective or not, is wrapped as SYSTEM_ERROR.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                device.createBond();
            } else {
                Method createBondMethod = BluetoothDevice.class.getMethod("createBond");

                createBondMethod.invoke(device);
            }
        } catch (Exception e) {
            throw new BluetoothException(BluetoothErrorCode.SYSTEM_ERROR, e);
        }
    }


    /**
     * 判断设备是否完成绑定操作
     *
     * @param address
     * @return
     */
    static boolean isBonded(String address) {
        // Any exception, such as a malformed address or a null adapter, is logged and reported as
        // not bonded.
        try {
            BluetoothDevice device = adapter.getRemoteDevice(address);

            return BluetoothDevice.BOND_BONDED == device.getBondState();
        } catch (Exception e) {
            Logger.error(TAG, "isBluetoothEnable() ->" + address, e);
            return false;
        }
    }

    /**
     * 判断蓝牙模块是否就绪
     *
     * @return true为就绪状态
     * @throws BluetoothException
     */
    static boolean isBluetoothReady() throws BluetoothException {
        // The checks run in this order: adapter, context, permission. Each one throws, and only a
        // disabled adapter produces false.
        if (adapter == null) {
            Logger.error(TAG, "initBluetooth() BluetoothAdapter is null");
            throw new BluetoothException(BluetoothErrorCode.BLUETOOTH_NULL);
        }

        Context context = AndroidUtils.getAppContext();
        if (context == null) {
            Logger.error(TAG, "initBluetooth() context is null");
            throw new BluetoothException(BluetoothErrorCode.BLUETOOTH_CONTEXT_NULL);
        }

        // Without coarse location permission this throws instead of returning false, so callers
        // such as init() stop there.
        if (!hasLocationPermission(context)) {
            throw new BluetoothException(BluetoothErrorCode.ACCESS_COARSE_LOCATION_UNAUTHORIZED);
        }

        return adapter.isEnabled();
    }

    /**
     * 判断是否需要请求打开蓝牙
     *
     * @return 是否可以操作
     */
    static boolean requestEnableIfNeeded() throws BluetoothException {
        // When isBluetoothReady throws, the exception propagates out of this method.
        if (isBluetoothReady()) {
            return true;
        }

        Context context = AndroidUtils.getAppContext();
        if (context == null) {
            Logger.error(TAG, "initBluetooth() context is null");
            throw new BluetoothException(BluetoothErrorCode.BLUETOOTH_CONTEXT_NULL);
        }

        Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // Starting an activity from the application context requires FLAG_ACTIVITY_NEW_TASK.
        enableIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(enableIntent);
        // This returns false even if the user then enables Bluetooth. The caller's operation is
        // skipped and must be retried.
        return false;
    }

    /**
     * 对事件通知的订阅提供
     *
     * @param listener
     */
    static void addConnectionListener(final BluetoothUtils.ConnectionListener listener) {
        // Null and already-present listeners are ignored, so each listener is notified at most
        // once per event.
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    static void removeConnectionListener(final BluetoothUtils.ConnectionListener listener) {
        if (listener != null) {
            connectionListeners.remove(listener);
        }
    }

    static void addDiscoveryListener(final BluetoothUtils.DiscoveryListener listener) {
        if (listener != null && !discoveryListeners.contains(listener)) {
            discoveryListeners.add(listener);
        }
    }

    static void removeDiscoveryListener(final BluetoothUtils.DiscoveryListener listener) {
        if (listener != null) {
            discoveryListeners.remove(listener);
        }
    }

    public static void addStateListener(StateListener listener) {
        if (listener != null && !stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    public static void removeStateListener(StateListener listener) {
        if (listener != null) {
            stateListeners.remove(listener);
        }
    }

    /**
     * 发现、连接、断开连接等事件的监听
     */
    private static void registerReceiver() {
        // With no app context this only logs, and init() still returns normally without a
        // receiver.
        Context context = AndroidUtils.getAppContext();
        if (context == null) {
            Logger.error(TAG, "registerBluetoothReceiver() context is null");
            return;
        }

        try {
            IntentFilter filter = new IntentFilter();
            // These six actions are exactly the ones handled in onReceive.
            filter.addAction(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            context.registerReceiver(receiver, filter);
        } catch (Exception e) {
            Logger.error(TAG, "registerBluetoothReceiver()", e);
        }
    }

    private static boolean hasLocationPermission(Context context) {
        if (context == null) {
            return false;
        }
        // From API 23, Context.checkSelfPermission is used; on older versions the support
        // library's PermissionChecker is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        } else if (PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    /**
     * 连接事件通知
     *
     * @param device
     */
    private static void notifyDeviceConnected(final BluetoothDevice device) {
        // Listeners are called in the order they were added, on the thread that runs onReceive,
        // which is the main thread for a receiver registered without a Handler.
        for (BluetoothUtils.ConnectionListener listener : connectionListeners) {
            listener.onConnected(device);
        }
    }

    /**
     * 断开连接事件通知
     *
     * @param device
     */
    private static void notifyDeviceDisconnected(final BluetoothDevice device) {
        for (BluetoothUtils.ConnectionListener listener : connectionListeners) {
            listener.onDisconnected(device);
        }
    }

    /**
     * 绑定状态变更通知
     *
     * @param device
     */
    private static void notifyBondStateChanged(final BluetoothDevice device) {
        // Bond state changes go to the connection listeners; there is no separate list for them.
        for (BluetoothUtils.ConnectionListener listener : connectionListeners) {
            listener.onBondStateChanged(device);
        }
    }

    /**
     * 设备发现事件通知
     *
     * @param device
     */
    private static void notifyDeviceFound(final BluetoothDevice device) {
        for (BluetoothUtils.DiscoveryListener listener : discoveryListeners) {
            listener.onDeviceFound(device);
        }
    }

    /**
     * 设备扫描结束通知
     */
    private static void onDiscoveryFinished() {
        for (BluetoothUtils.DiscoveryListener listener : discoveryListeners) {
            listener.onDiscoveryFinished();
        }
    }

    /**
     * state is the raw BluetoothAdapter.EXTRA_STATE value, or 0 when the extra is missing.
     */
    private static void notifyStateChanged(int state) {
        for (BluetoothUtils.StateListener listener : stateListeners) {
            listener.onStateChanged(state);
        }
    }

    /**
     * 订阅蓝牙连接事件
     */
    public interface ConnectionListener {
        void onConnected(BluetoothDevice device);

        void onDisconnected(BluetoothDevice device);

        void onBondStateChanged(BluetoothDevice device);
    }

    /**
     * 订阅蓝牙设备发现事件
     */
    public interface DiscoveryListener {
        void onDeviceFound(BluetoothDevice device);

        void onDiscoveryFinished();
    }

    /**
     * 订阅蓝牙状态变化事件
     */
    public interface StateListener {
        void onStateChanged(int state);
    }
}
