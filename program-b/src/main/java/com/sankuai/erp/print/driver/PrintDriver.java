package com.sankuai.erp.print.driver;

import com.sankuai.erp.print.device.PrintDriverStatus;

/**
 * <p/>
 * 驱动接口，定义通用的接口规范
 * 所有通用的状态调用顺序定义为：
 * 1.connect
 * 2.transmit/monitor
 * 3.release
 */
public interface PrintDriver {

    /**
     * 连接设备
     *
     * @param callback 连接完成之后的回调，若无需回调传入空
     */
    void connect(ConnectCallback callback);

    /**
     * 发送数据
     *
     * @param data data
     * @return true：发送成功 false：发送失败
     */
    boolean transmit(byte[] data);

    /**
     * 获得设备的状态信息
     *
     * @return 设备的状态信息
     */
    PrintDriverStatus monitor();

    /**
     * 释放连接设备
     */
    void release();

    /**
     * In BasePrintDriver this is called once per connect on the worker thread, with the result of
     * that attempt.
     */
    interface ConnectCallback {
        /**
         * 连接回调
         *
         * @param connected true 已连接
         */
        void onConnected(boolean connected);
    }
}
