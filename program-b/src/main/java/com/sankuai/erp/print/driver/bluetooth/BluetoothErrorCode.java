package com.sankuai.erp.print.driver.bluetooth;

/**
 * Why a Bluetooth printer operation failed: a code for the listeners and a message for the user.
 */
public enum BluetoothErrorCode {
    SYSTEM_ERROR(1000, "蓝牙系统异常"),
    BLUETOOTH_NULL(1001, "设备不支持蓝牙"),
    BLUETOOTH_CLOSE(1002, "蓝牙未开启"),
    BLUETOOTH_CONTEXT_NULL(1003, "上下文为空"),
    BLUETOOTH_ADDRESS_ILLEGAL(1004, "蓝牙地址不合法"),
    BLUETOOTH_SCANING(1005, "正在扫描蓝牙设备"),
    BLUETOOTH_BOUND_ERROR(1006, "蓝牙配对失败"),
    ACCESS_COARSE_LOCATION_UNAUTHORIZED(1007, "未授予定位权限, 无法扫描蓝牙设备");

    private final int code;
    private final String message;

    BluetoothErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
