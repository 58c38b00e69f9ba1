/*
 * Adapts DeviceManager's static bind and unbind calls to the DeviceManager2 interface as an
 * instance.
 */
package com.sankuai.erp.xpush.device;

/**
 * 设备绑定的默认实现，委托给{@link DeviceManager}
 */
public class DefaultDeviceBinder implements DeviceManager2 {
    @Override
    public void bindDevice() {
        DeviceManager.bindDevice();
    }

    @Override
    public void unbindDevice() {
        DeviceManager.unbindDevice();
    }
}
