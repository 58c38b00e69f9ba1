// Stand-in for the device-fingerprint SDK's AccelerometerInfo: one accelerometer sample.
package com.meituan.android.common.fingerprint.info;

public class AccelerometerInfo {
    public final float x;
    public final float y;
    public final float z;
    public final long time;

    public AccelerometerInfo(float x, float y, float z, long time) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.time = time;
    }
}
