// Stand-in for the device-fingerprint SDK's provider: the app data a fingerprint includes.
package com.meituan.android.common.fingerprint.provider;

import com.meituan.android.common.fingerprint.info.AccelerometerInfo;
import com.meituan.android.common.fingerprint.info.LocationInfo;

import java.util.List;

public interface FingerprintInfoProvider {
    long serverCurrentTimeMillions();

    String getPushToken();

    String getChannel();

    LocationInfo getCachedLocation();

    String getUUID();

    List<AccelerometerInfo> getAccelerometerInfoList();

    String getMagicNumber();

    String key();

    String business();

    String dpid();

    String source();
}
