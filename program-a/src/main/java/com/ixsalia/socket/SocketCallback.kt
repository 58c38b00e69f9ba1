package com.ixsalia.socket

import com.ixsalia.socket.entity.SerialDeviceEntity

/**
 * Socket 事件回调
 */
interface SocketCallback {
    /**
     * 连接成功
     */
    fun onConnected()

    /**
     * 连接断开
     */
    fun onDisconnected(message: String)

    /**
     * 接收到消息
     */
    fun onDataReceived(message: String)

    /**
     * 连接错误
     */
    fun onError(error: String)

    /**
     * 接收到设备列表
     */
    fun onDeviceListUpdated(devices: MutableList<SerialDeviceEntity>)

    /**
     * 接收到设备状态
     */
    fun onStatusChanged(device: String, status: Int)

    /**
     * 同步命令响应结果
     */
    fun onResult(success: Boolean, message: String?)

    /**
     * 发送命令结果
     */
    fun onSendResult(success: Boolean, message: String?)

    /**
     * 测试结果
     */
    fun onTestResult(success: Boolean, message: String?)

    /**
     * 连接结果
     */
    fun onConnectResult(success: Boolean, message: String?)

    /**
     * 设备信息接收
     */
    fun onDeviceInfo(device: String, deviceInfo: String, functionType: Int)
}
