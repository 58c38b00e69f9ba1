// Stand-in for the device-fingerprint SDK's LocationInfo: the last known coordinates.
package com.meituan.android.common.fingerprint.info;

public class LocationInfo {
    public final double latitude;
    public final double longitude;

    public LocationInfo(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
