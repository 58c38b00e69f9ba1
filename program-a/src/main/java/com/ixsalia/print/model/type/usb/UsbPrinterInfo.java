package com.ixsalia.print.model.type.usb;

import androidx.annotation.NonNull;

import com.ixsalia.print.model.PrinterInfo;

/**
 * A printer on the USB host port. The identifier joins vendor id, product id and device path,
 * so two printers of one model stay apart.
 */
public class UsbPrinterInfo extends PrinterInfo {
    private static final long serialVersionUID = 1L;

    private final int vendorId;
    private final int productId;
    private final String path;
    private boolean requireVerify = false;

    public UsbPrinterInfo(int vendorId, int productId, @NonNull String path) {
        super(vendorId + "," + productId + "@" + path, TYPE_USB);
        this.vendorId = vendorId;
        this.productId = productId;
        this.path = path;
        setProtocol(PROTOCOL_ESCPOS);
    }

    public int getVendorId() {
        return vendorId;
    }

    public int getProductId() {
        return productId;
    }

    public String getPath() {
        return path;
    }

    public boolean isRequireVerify() {
        return requireVerify;
    }

    public void setRequireVerify(boolean requireVerify) {
        this.requireVerify = requireVerify;
    }

    /**
     * Only ESC/POS and TSC label printers can be driven.
     */
    public boolean isSupportedProtocol() {
        return getProtocol() == PROTOCOL_ESCPOS || getProtocol() == PROTOCOL_TSC;
    }
}
