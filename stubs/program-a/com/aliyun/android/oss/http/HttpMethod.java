// Stand-in for the old Aliyun OSS Android SDK (com.aliyun.android, not served by any registry;
// the served com.aliyun.dpa:oss-android-sdk has another API): the HTTP verb of a request.
package com.aliyun.android.oss.http;

public enum HttpMethod {
    GET, PUT, POST, DELETE, HEAD
}
