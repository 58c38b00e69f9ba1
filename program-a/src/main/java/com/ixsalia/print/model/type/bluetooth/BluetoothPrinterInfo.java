package com.ixsalia.print.model.type.bluetooth;

import androidx.annotation.NonNull;

import com.ixsalia.print.model.PrinterInfo;

/**
 * A paired Bluetooth printer, talked to over RFCOMM (serial port profile). The identifier is the
 * device's MAC address.
 */
public class BluetoothPrinterInfo extends PrinterInfo {
    private static final long serialVersionUID = 1L;

    private final String macAddress;

    public BluetoothPrinterInfo(@NonNull String macAddress) {
        super(macAddress, TYPE_BLUETOOTH);
        this.macAddress = macAddress;
        setProtocol(PROTOCOL_ESCPOS);
    }

    public String getMacAddress() {
        return macAddress;
    }
}
