/*
 * Configures the Dianping push service with the device IMEI and MAC address from DeviceInfo and a
 * fixed app name. Debug is off, the channel is null, and the environment type, app ID and icon
 * values are all 0.
 */
package com.sankuai.erp.base.service.push;

import com.dianping.base.push.pushservice.PushConfig;
import com.sankuai.erp.base.service.DeviceInfo;

public class RetailPushServiceConfig extends PushConfig {

    @Override
    public String getImei() {
        return DeviceInfo.imei;
    }

    @Override
    public String getMacAddress() {
        return DeviceInfo.macAddress;
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public String getAppName() {
        return "erp_retail_pos";
    }

    @Override
    public String getChannel() {
        return null;
    }

    @Override
    public int getEnvironmentType() {
        return 0;
    }

    @Override
    public int getAppId() {
        return 0;
    }

    /**
     * An Android resource ID of 0 names no drawable.
     */
    @Override
    public int getNotificationSmallIcon() {
        return 0;
    }

    @Override
    public int getNotificationLargeIcon() {
        return 0;
    }

}
