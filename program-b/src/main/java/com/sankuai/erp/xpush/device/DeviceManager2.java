/*
 * Declares the two device operations: bind, then unbind.
 */
package com.sankuai.erp.xpush.device;

/**
 * 设备与推送服务的绑定、解绑，默认实现是{@link DefaultDeviceBinder}
 */
public interface DeviceManager2 {

    void bindDevice();

    void unbindDevice();
}
