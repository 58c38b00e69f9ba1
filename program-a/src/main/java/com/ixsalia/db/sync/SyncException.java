package com.ixsalia.db.sync;

/**
 * A sync request the server refused: its error code ("msg_no"), message and the "data" part of
 * the reply as JSON text (null when the reply had none).
 */
public class SyncException extends RuntimeException {
    private final int errorCode;
    public final String data;

    public SyncException(int errorCode, String message, String data) {
        super(message);
        this.errorCode = errorCode;
        this.data = data;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
