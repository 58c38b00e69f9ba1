package com.ixsalia.print.model.type.net;

import androidx.annotation.NonNull;

import com.ixsalia.print.model.PrinterInfo;

import java.util.regex.Pattern;

/**
 * A printer reached over TCP (raw port printing, 9100 by default). The identifier is
 * "address:port", so the same printer found twice keeps one entry.
 */
public class NetPrinterInfo extends PrinterInfo {
    private static final long serialVersionUID = 1L;
    public static final int DEFAULT_PORT = 9100;
    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    private String address;
    private int port;
    private String macAddress;

    public NetPrinterInfo(@NonNull String address, int port) {
        super(address + ":" + port, TYPE_NET);
        this.address = address;
        this.port = port;
        setProtocol(PROTOCOL_ESCPOS);
    }

    public static boolean isValidAddress(String address) {
        return address != null && IPV4.matcher(address.trim()).matches();
    }

    public String getAddress() {
        return address;
    }

    /**
     * Keeps the identifier in step with the address and port.
     */
    public void setAddress(String address) {
        this.address = address;
        setIdentifier(address + ":" + port);
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
        setIdentifier(address + ":" + port);
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }
}
