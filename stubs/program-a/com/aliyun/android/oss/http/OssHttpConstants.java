// Stand-in for the old Aliyun OSS Android SDK (com.aliyun.android, not served by any registry;
// the served com.aliyun.dpa:oss-android-sdk has another API): OSS names shared by the requests.
package com.aliyun.android.oss.http;

public interface OssHttpConstants {
}
