package com.sankuai.erp.printer.device;

/**
 * 设备状态监听器，如果设备状态发生改变，该接口的实例将被调用
 */

public interface DeviceStateListener {
    /**
     * 设备状态被调用
     */
    void onStateChanged(AbstractPrinter device, DeviceState state);
}
