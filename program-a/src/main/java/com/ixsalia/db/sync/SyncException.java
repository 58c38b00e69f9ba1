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

    /**
     * A local failure (no server reply): error code 0 and no data, as the other local callers use.
     */
    public SyncException(String message) {
        this(0, message, null);
    }

    public SyncException(String message, Throwable cause) {
        this(0, message, null);
        initCause(cause);
    }

    public int getErrorCode() {
        return errorCode;
    }
}
