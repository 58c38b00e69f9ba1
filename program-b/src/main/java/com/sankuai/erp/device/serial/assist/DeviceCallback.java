/*
 * Generic callback that reports a found Device and, separately, a typed result.
 */
package com.sankuai.erp.device.serial.assist;

import com.sankuai.erp.device.serial.driver.Device;

public interface DeviceCallback<T> {

    void onDeviceFound(Device device);

    void onResult(T t);
}
