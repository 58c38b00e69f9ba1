// Stand-in for the Baidu location SDK (com.baidu.location, not served by any registry): how a
// LocationClient looks for fixes.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        /** Satellite and network fixes. */
        Hight_Accuracy,
        /** Network fixes only. */
        Battery_Saving,
        /** Satellite fixes only. */
        Device_Sensors
    }

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    String coorType = "gcj02";
    int scanSpan = 0;
    boolean isNeedAddress;
    boolean isNeedLocationDescribe;
    boolean needDeviceDirect;
    boolean locationNotify;
    boolean ignoreKillProcess = true;
    boolean isNeedLocationPoiList;
    boolean ignoreCacheException = true;
    boolean openGps;
    boolean isNeedAltitude;

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Milliseconds between fixes; below 1000, one fix only. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
        this.isNeedLocationDescribe = isNeedLocationDescribe;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
        this.needDeviceDirect = needDeviceDirect;
    }

    public void setLocationNotify(boolean locationNotify) {
        this.locationNotify = locationNotify;
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
        this.ignoreKillProcess = ignoreKillProcess;
    }

    public void setIsNeedLocationPoiList(boolean isNeedLocationPoiList) {
        this.isNeedLocationPoiList = isNeedLocationPoiList;
    }

    public void SetIgnoreCacheException(boolean ignoreCacheException) {
        this.ignoreCacheException = ignoreCacheException;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setIsNeedAltitude(boolean isNeedAltitude) {
        // No LocationClient code here reads this flag, and deliverFix sets no altitude on a fix.
        // The Baidu SDK adds altitude to its fixes when this flag is true.
        this.isNeedAltitude = isNeedAltitude;
    }
}
