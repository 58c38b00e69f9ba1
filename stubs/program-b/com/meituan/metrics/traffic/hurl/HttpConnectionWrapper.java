// Stand-in for the metrics SDK's HttpURLConnection traffic hook: hands the connection back
// unwrapped, so requests go out as made and no traffic is counted.
package com.meituan.metrics.traffic.hurl;

import java.net.URLConnection;

public final class HttpConnectionWrapper {
    private HttpConnectionWrapper() {
    }

    public static URLConnection wrap(URLConnection connection) {
        return connection;
    }
}
