// Stand-in for the local print service's USB device list message.
package com.sankuai.data.request;

import java.util.List;

public class UsbDevicesRequest {
    private boolean enabled;
    private List<String> devices;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public List<String> getDevices() {
        return devices;
    }

    public void setDevices(List<String> devices) {
        this.devices = devices;
    }

    @Override
    public String toString() {
        return "UsbDevicesRequest{enabled=" + enabled + ", devices=" + devices + "}";
    }
}
