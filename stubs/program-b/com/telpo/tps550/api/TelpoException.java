// Stand-in for the Telpo TPS550 SDK's base exception.
package com.telpo.tps550.api;

public class TelpoException extends Exception {
    public TelpoException() {
    }

    public TelpoException(String message) {
        super(message);
    }

    public TelpoException(String message, Throwable cause) {
        super(message, cause);
    }
}
