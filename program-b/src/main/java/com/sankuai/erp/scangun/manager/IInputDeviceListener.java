/*
 * Callbacks for input devices being added, removed or changed, each given the device id.
 */
package com.sankuai.erp.scangun.manager;

/**
 * 输入设备插拔、变化的回调，设备分类已按变化后的状态刷新
 */
public interface IInputDeviceListener {

    void onInputDeviceAdded(int deviceId);

    void onInputDeviceRemoved(int deviceId);

    void onInputDeviceChanged(int deviceId);
}
