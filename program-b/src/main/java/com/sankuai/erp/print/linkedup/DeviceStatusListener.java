/*
 * Callback that receives a printer key and its new numeric status.
 */
package com.sankuai.erp.print.linkedup;

/**
 * 打印机状态变化监听
 */
public interface DeviceStatusListener{

    void onStatusChanged(String name, int code);

}
