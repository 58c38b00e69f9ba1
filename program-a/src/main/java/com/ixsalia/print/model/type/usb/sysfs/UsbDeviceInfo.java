/*
 * Pairs an Android UsbDevice, fixed at construction, with optional product and vendor strings that
 * stay null until their setters are called.
 */
package com.ixsalia.print.model.type.usb.sysfs;

import android.hardware.usb.UsbDevice;

public class UsbDeviceInfo {
    private final UsbDevice device;
    private String product = null;
    private String vendor = null;

    public UsbDeviceInfo(UsbDevice device) {
        this.device = device;
    }

    public UsbDevice getDevice() {
        return device;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getProduct() {
        return product;
    }

    public String getVendor() {
        return vendor;
    }
}
