package com.sankuai.erp.printer.device;

/**
 * 设备状态
 */

public enum DeviceState {
    /**
     * 空闲(初始状态)
     */
    IDLE,
    /**
     * 正在连接
     */
    CONNECTING,
    /**
     * 已经连接
     */
    CONNECTED,
    /**
     * 连接断开中
     */
    DISCONNECTING,
    /**
     * 已经断开
     */
    DISCONNECTED
}
