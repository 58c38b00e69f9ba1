/*
 * Pairs a USB vendor id with a product id. Two instances are equal when both ids match, so it can
 * serve as a key in hash-based collections.
 */
package com.sankuai.erp.scangun.manager;

/**
 * 按厂商id和产品id指定的一种USB输入设备（预设扫码枪或键盘）
 */
public class AssetsDevice {

    private int vendorId;

    private int productId;

    public AssetsDevice() {
    }

    public AssetsDevice(int vendorId, int productId) {
        this.vendorId = vendorId;
        this.productId = productId;
    }

    public int getVendorId() {
        return vendorId;
    }

    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AssetsDevice)) {
            return false;
        }
        AssetsDevice that = (AssetsDevice) o;
        return vendorId == that.vendorId && productId == that.productId;
    }

    @Override
    public int hashCode() {
        // Uses the same two ids as equals. Vendor 1 and product 2 give 31 * 1 + 2 = 33.
        return 31 * vendorId + productId;
    }
}
