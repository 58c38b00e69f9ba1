package com.sankuai.erp.printer.device.bluetooth;

/**
 * Held in BluetoothManager.state, which its Handler and ACL disconnect broadcasts set.
 */
public enum BluetoothState {

    // 断开连接
    DISCONNECTED,
    // 正在连接
    CONNECTING,
    // 连接成功
    CONNECTED

}
