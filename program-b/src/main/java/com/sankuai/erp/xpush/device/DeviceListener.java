/*
 * Callback contract: success or failure of binding, then of unbinding; each failure carries the
 * throwable, an int code and a message.
 */
package com.sankuai.erp.xpush.device;

/**
 * 设备绑定、解绑结果的回调，经XPushManager.addDeviceListener登记（软引用持有）
 */
public interface DeviceListener {

    void onBindDeviceSuccess(String deviceId, String deviceName);

    void onBindDeviceFail(Throwable throwable, int code, String errMessage);

    void onUnbindDeviceSuccess();

    void onUnbindDeviceFail(Throwable throwable, int code, String errMessage);
}
