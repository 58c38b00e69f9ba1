/*
 * Process-wide Bluetooth hub. init stores the Android context and creates the single instance,
 * whose constructor takes the default adapter, builds a main-looper Handler and registers one
 * BroadcastReceiver. The receiver covers discovery, ACL connect and disconnect, bond changes and
 * adapter state. Each broadcast becomes a call on every registered BluetoothDeviceListener or
 * BluetoothStateListener, in the order they were added. The manager's own BluetoothState is
 * updated by ACL disconnects and by the Handler's messages. init must run before getInstance is
 * used, since only init creates the instance.
 */
package com.sankuai.erp.printer.device.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.sankuai.erp.printer.utils.Logger;
import com.sankuai.erp.printer.utils.PrintLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙管理类
 */
public class BluetoothManager {

    /**
     * Stays null until init; every caller of getInstance, including the BluetoothPrinter
     * constructor, depends on init having run.
     */
    private static BluetoothManager instance;
    private static Handler handler;
    /**
     * Assigned by init before the constructor runs, because the constructor reads it for the
     * Handler's looper and for registering the receiver.
     */
    private static Context context;
    private static List<String> knownAddresses = new ArrayList<>();

    BluetoothAdapter adapter;
    BluetoothState state;

    /**
     * These lists only grow: the add methods skip a listener already present by equals, and
     * nothing here removes one.
     */
    private List<BluetoothDeviceListener> deviceListeners = new ArrayList<>();
    private List<BluetoothStateListener> stateListeners = new ArrayList<>();

    public static BluetoothManager getInstance() {
        return instance;
    }

    public void addDeviceListener(BluetoothDeviceListener listener) {
        if (!deviceListeners.contains(listener)) {
            deviceListeners.add(listener);
        }
    }

    public void addStateListener(BluetoothStateListener listener) {
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    /**
     * Listeners run one after another on the thread delivering the broadcast, which for this
     * receiver is the main thread, so a slow listener delays the rest.
     */
    private void notifyAdapterState(int newState) {
        if (!stateListeners.isEmpty()) {
            for (BluetoothStateListener listener : stateListeners) {
                listener.onAdapterStateChanged(newState);
            }
        }
    }

    private void notifyDeviceFound(BluetoothDevice device) {
        if (!deviceListeners.isEmpty()) {
            for (BluetoothDeviceListener listener : deviceListeners) {
                listener.onDeviceFound(device);
            }
        }
    }

    private void notifyDeviceConnected(BluetoothDevice device) {
        if (!deviceListeners.isEmpty()) {
            for (BluetoothDeviceListener listener : deviceListeners) {
                listener.onDeviceConnected(device);
            }
        }
    }

    private void notifyDeviceDisconnected(BluetoothDevice device) {
        if (!deviceListeners.isEmpty()) {
            for (BluetoothDeviceListener listener : deviceListeners) {
                listener.onDeviceDisconnected(device);
            }
        }
    }

    private void notifyDiscoveryFinished() {
        if (!deviceListeners.isEmpty()) {
            for (BluetoothDeviceListener listener : deviceListeners) {
                listener.onDiscoveryFinished();
            }
        }
    }

    private void notifyBondChanged(BluetoothDevice device) {
        if (!deviceListeners.isEmpty()) {
            for (BluetoothDeviceListener listener : deviceListeners) {
                listener.onBondStateChanged(device);
            }
        }
    }

    /**
     * 设备状态listener
     */
    public interface BluetoothDeviceListener {
        void onDeviceFound(BluetoothDevice device);

        void onDeviceConnected(BluetoothDevice device);

        void onDeviceDisconnected(BluetoothDevice device);

        void onDiscoveryFinished();

        void onBondStateChanged(BluetoothDevice device);
    }

    /**
     * 蓝牙状态监听器
     */
    public interface BluetoothStateListener {
        void onAdapterStateChanged(int newState);
    }

    /**
     * Building the Handler and registering the receiver both use context, so the instance must
     * only be created through init.
     */
    private BluetoothManager() {
        adapter = BluetoothAdapter.getDefaultAdapter();
        state = BluetoothState.DISCONNECTED;

        // Bound to the main looper so the Toasts it shows run on the UI thread; the static field
        // is replaced each time an instance is built.
        handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Case 4 reports a failed socket connection and sets DISCONNECTED. Case 5
                    // reports a successful one and sets CONNECTED. Case 7 rebroadcasts the
                    // bundle's str value as RECV_MSG. Case 8 only logs, and any other code is
                    // ignored.
                    case 4:
                        Logger.debug("设备Socket连接失败");
                        Toast.makeText(context, "设备Socket连接失败", Toast.LENGTH_SHORT).show();
                        setState(BluetoothState.DISCONNECTED);
                        break;
                    case 5:
                        Toast.makeText(context, "设备Socket连接成功", Toast.LENGTH_SHORT).show();
                        Logger.debug("设备Socket连接成功");
                        setState(BluetoothState.CONNECTED);
                        break;
                    case 7:
                        Bundle bundle = msg.getData();
                        String received = bundle.getString("str");
                        Log.v("msg", "got massage:" + received);
                        Intent intent = new Intent("RECV_MSG");
                        // String concatenation turns a missing str value into the text null rather
                        // than a null extra.
                        intent.putExtra("msg", "" + received);
                        context.sendBroadcast(intent);
                        break;
                    case 8:
                        Log.v("msg", "send massage:" + msg.getData().getString("str"));
                        break;
                }
            }
        };

        registerDeviceReceiver();
    }

    private void setState(BluetoothState newState) {
        this.state = newState;
    }


    /**
     * Field initializers run before the constructor body, so the receiver already exists when
     * registerDeviceReceiver passes it to registerReceiver.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            String action = intent.getAction();
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // 接收BluetoothDevice.ACTION_FOUND / ACTION_BOND_STATE_CHANGED的状态
            if (device == null
                    && !BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)
                    && !BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                return;
            }

            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Found a bluetooth device
                PrintLog.debug("Fond device:" + device.getName() + "\n" + device.getAddress());
                notifyDeviceFound(device);
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                // device disconnected
                PrintLog.debug("设备断开:" + device.getName());
                // Only disconnects change the manager's state in this receiver. An ACL connect
                // just notifies listeners, and CONNECTED is set only by Handler case 5.
                setState(BluetoothState.DISCONNECTED);
                notifyDeviceDisconnected(device);
            } else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                // device connected
                PrintLog.debug("设备连接,也可能是配对成功之后的连接");
                notifyDeviceConnected(device);
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // Discovery finished
                PrintLog.debug("搜索结束");
                notifyDiscoveryFinished();
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                // bonded device
                PrintLog.debug("绑定状态变化");
                notifyBondChanged(device);
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // A missing extra defaults to 0. Values such as BluetoothAdapter.STATE_OFF are
                // forwarded unchanged, and BluetoothPrinter disconnects on STATE_OFF.
                int newState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                notifyAdapterState(newState);
            }

        }
    };


    private void registerDeviceReceiver() {
        PrintLog.debug("打印SDK层--注册蓝牙广播接收器");
        // These six actions are exactly the ones the receiver's branches handle.
        IntentFilter itf = new IntentFilter();
        itf.addAction(BluetoothDevice.ACTION_FOUND);
        itf.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        itf.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        itf.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        itf.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        itf.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(receiver, itf);
    }

    /**
     * Only the first call takes effect; later calls keep the first context and instance.
     */
    public static void init(Context contextIn) {
        Log.v("service", "starting service!");
        if (instance == null) {
            context = contextIn;
            instance = new BluetoothManager();
        }
    }
}
