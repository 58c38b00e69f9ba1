// Stand-in for the Telpo TPS550 SDK's DeviceNotOpenException.
package com.telpo.tps550.api;

public class DeviceNotOpenException extends TelpoException {
    public DeviceNotOpenException() {
    }

    public DeviceNotOpenException(String message) {
        super(message);
    }
}
