/*
 * Serializable record of a USB card reader: device name, vendor id and product id fixed at
 * creation, plus an editable name, type and protocol. Equality and hashing use only the identifier
 * built from the three fixed values, so two readers with the same values are equal even when their
 * names or settings differ. connected is transient and comes back false after deserialization.
 */
package com.ixsalia.print.model.type.usb.cardreader;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * A USB card reader. The identifier is built from device name, vendor id and product id, so a
 * reader seen again on the same port maps to the saved one.
 */
public class CardReaderInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String deviceName;
    private final int vendorId;
    private final int productId;
    private String name;
    private int type = 0;
    private int protocol = 0;
    private transient boolean connected = false;

    public CardReaderInfo(@NonNull String deviceName, int vendorId, int productId) {
        this.deviceName = deviceName;
        this.vendorId = vendorId;
        this.productId = productId;
        // The display name starts as the device name until setName replaces it.
        this.name = deviceName;
    }

    /**
     * Device "/dev/bus/usb/001/004", vendor 1234 and product 5678 give
     * "/dev/bus/usb/001/004:1234:5678".
     */
    public String getIdentifier() {
        return deviceName + ":" + vendorId + ":" + productId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getVendorId() {
        return vendorId;
    }

    public int getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getProtocol() {
        return protocol;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof rather than a class check, so a subclass with the same identifier compares
        // equal.
        if (!(o instanceof CardReaderInfo)) return false;
        return getIdentifier().equals(((CardReaderInfo) o).getIdentifier());
    }

    @Override
    public int hashCode() {
        return getIdentifier().hashCode();
    }
}
