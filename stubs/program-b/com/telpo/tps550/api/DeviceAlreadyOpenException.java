// Stand-in for the Telpo TPS550 SDK's DeviceAlreadyOpenException.
package com.telpo.tps550.api;

public class DeviceAlreadyOpenException extends TelpoException {
    public DeviceAlreadyOpenException() {
    }

    public DeviceAlreadyOpenException(String message) {
        super(message);
    }
}
