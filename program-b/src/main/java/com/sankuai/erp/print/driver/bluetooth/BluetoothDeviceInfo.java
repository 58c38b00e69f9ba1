/*
 * Read-only view of a Bluetooth device: its address, its name and whether it is paired.
 */
package com.sankuai.erp.print.driver.bluetooth;

public interface BluetoothDeviceInfo {
    String getAddress();
    String getName();
    boolean isPaired();
}
