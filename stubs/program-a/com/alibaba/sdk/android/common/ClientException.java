// Stand-in for the Alibaba Cloud MNS Android SDK (com.alibaba.sdk.android.common, not served by any
// registry): a request failed on this side (no network, bad answer, cancelled).
package com.alibaba.sdk.android.common;

public class ClientException extends Exception {

    public ClientException(String message) {
        super(message);
    }

    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
