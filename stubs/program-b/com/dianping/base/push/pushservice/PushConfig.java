// Stand-in for the push SDK's PushConfig: what the app tells the push service about itself.
// Every setting has a neutral default; apps override the ones they have.
package com.dianping.base.push.pushservice;

public abstract class PushConfig {
    public boolean isEnabled() {
        return true;
    }

    public boolean isDebug() {
        return false;
    }

    public String getToken() {
        return "";
    }

    public String getAlias() {
        return "";
    }

    public String getChannel() {
        return "";
    }

    public String getRegion() {
        return "";
    }

    public String getAppName() {
        return "";
    }

    public String getImei() {
        return "";
    }

    public String getMacAddress() {
        return "";
    }

    public int getAppId() {
        return 0;
    }

    public int getEnvironmentType() {
        return 0;
    }

    public int getType() {
        return 0;
    }

    public int getPriority() {
        return 0;
    }

    public int getRetryCount() {
        return 0;
    }

    public int getTimeout() {
        return 0;
    }

    public int getNotificationSmallIcon() {
        return 0;
    }

    public int getNotificationLargeIcon() {
        return 0;
    }
}
