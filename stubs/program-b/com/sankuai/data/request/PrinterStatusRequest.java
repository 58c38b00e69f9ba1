// Stand-in for the local print service's "printer status" query.
package com.sankuai.data.request;

public class PrinterStatusRequest {
    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
