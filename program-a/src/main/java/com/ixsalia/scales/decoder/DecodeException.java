package com.ixsalia.scales.decoder;

/**
 * Thrown by a decoder when a scale's output cannot be read as a weight.
 */
public class DecodeException extends Exception {
    public DecodeException(String message) {
        super(message);
    }

    public DecodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
