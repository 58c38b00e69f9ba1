// Stand-in for the LGH UVC camera library (com.lgh.uvccamera fork, not served by any registry):
// which USB devices count as the camera (0 = any vendor/product), where pictures are saved, and
// the debug switch.
package com.lgh.uvccamera.config;

public class CameraConfig {
    private boolean debug;
    private int productId;
    private int vendorId;
    private String dirName = "UVCCamera";

    public CameraConfig isDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public CameraConfig setProductId(int productId) {
        this.productId = productId;
        return this;
    }

    public int getProductId() {
        return productId;
    }

    public CameraConfig setVendorId(int vendorId) {
        this.vendorId = vendorId;
        return this;
    }

    public int getVendorId() {
        return vendorId;
    }

    public CameraConfig setDirName(String dirName) {
        this.dirName = dirName;
        return this;
    }

    public String getDirName() {
        return dirName;
    }
}
