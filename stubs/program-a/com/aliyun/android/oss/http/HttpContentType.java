// Stand-in for the old Aliyun OSS Android SDK (com.aliyun.android, not served by any registry;
// the served com.aliyun.dpa:oss-android-sdk has another API): content types of uploaded objects;
// toString() gives the MIME type sent.
package com.aliyun.android.oss.http;

public enum HttpContentType {
    /** A stored file of any kind, sent as plain bytes. */
    DIR("application/octet-stream");

    private final String mimeType;

    HttpContentType(String mimeType) {
        this.mimeType = mimeType;
    }

    @Override
    public String toString() {
        return mimeType;
    }
}
