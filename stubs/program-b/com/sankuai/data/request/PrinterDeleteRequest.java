// Stand-in for the local print service's "delete printer" request.
package com.sankuai.data.request;

public class PrinterDeleteRequest {
    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
