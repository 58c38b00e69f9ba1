package com.sankuai.erp.xpush;

import android.text.TextUtils;

import com.sankuai.erp.xpush.net.NetworkConfig;
import com.sankuai.erp.xpush.net.PlatformApiHost;
import com.sankuai.erp.xpush.notification.NotificationConfig;
import com.sankuai.erp.xpush.util.ELog;

public abstract class XPushConfig {

    /**
     * Host of BIZ platform
     */
    private static String host = PlatformApiHost.OnLine.getHost();

    /**
     * host is static, so every XPushConfig instance returns the same value: the last one set.
     */
    public String getHost() {
        return host;
    }

    public static void setHost(String host) {
        // A null or empty host is ignored and the previous host is kept.
        if (!TextUtils.isEmpty(host)) {
            XPushConfig.host = host;
        }
    }

    /**
     * App key
     */
    public abstract String getAppKey();

    /**
     * API config
     */
    public abstract NetworkConfig getApiConfig();

    /**
     * Notification config
     */
    public abstract NotificationConfig getNotificationConfig();

    /**
     * 是否开启推送
     */
    public abstract boolean isPushEnabled();

    /**
     * @return true if token is refreshable, false otherwise.
     */
    public boolean isTokenRefreshable() {
        // While this returns false, the event receiver never creates or uses a device manager.
        return false;
    }

    public boolean isDeviceRegisterRequired() {
        return false;
    }

    public boolean isSecureChannel() {
        return false;
    }

    /**
     * Whether received messages are checked against the message store (dedupe and ack).
     */
    public boolean isMessageDedupEnabled() {
        return true;
    }

    /**
     * Whether a message of display type 2 is shown in the notification bar.
     */
    public boolean isNotificationEnabled() {
        return getNotificationConfig() != null;
    }

    public String getDeviceType() {
        return "";
    }

    public ELog.Printer getPrinter() {
        return null;
    }
}
