package com.ixsalia.print.model.type.usb;

/**
 * A device model that names the protocol it speaks.
 */
public interface ProtocolPrinterType {
    int getProtocol();
}
