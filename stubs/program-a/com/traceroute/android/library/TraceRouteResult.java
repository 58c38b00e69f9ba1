// Stand-in for the traceroute library com.traceroute.android.library (native, not served by any
// registry): the exit code of one trace and the text it printed.
package com.traceroute.android.library;

public class TraceRouteResult {
    private final int code;
    private final String message;

    public TraceRouteResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
