/*
 * Supplies the values that SharkPushInitParams exposes: app id 10, app key "127", a fixed channel
 * string, the current push token as the secret, and a debug flag taken from the host environment.
 * Callers reach them only through the overridden getters. Only getAppSecret and isDebug compute
 * anything, and both read their inputs again on every call, so a new token or host name shows up
 * on the next call.
 */
package com.sankuai.erp.base.service.push.shark;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.DeviceInfo;
import com.sankuai.erp.base.service.net.HostConfig;
import com.sankuai.erp.xpush.tunnel.shark.SharkPushInitParams;

public class SharkConfig extends SharkPushInitParams {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SharkConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "17e2c4653305a2c36280e5fd0907e75a", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "17e2c4653305a2c36280e5fd0907e75a", new Class[0], Void.TYPE);
        }
    }

    @Override
    public int getAppId() {
        return 10;
    }

    @Override
    public String getAppKey() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "516279f23cfcca70d62670b394614bc6", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "516279f23cfcca70d62670b394614bc6", new Class[0], String.class);
        }
        // String.valueOf(127) yields the text "127"; the key is handed out as a string, while
        // getAppId returns its value as an int.
        return String.valueOf(127);
    }

    @Override
    public String getChannelName() {
        // Two names joined by a pipe in one string, returned as is with no splitting here.
        return "pos_retail|waimai_order";
    }

    @Override
    public String getAppSecret() {
        // Read on every call, so the tunnel gets the current push token rather than a
        // value captured at construction.
        return com.dianping.base.push.pushservice.PushTokenProvider.getToken(com.sankuai.erp.base.platform.util.AppUtils.getApplication());
    }

    /**
     * Example: host name "Online" or "Staging" gives false. Any other name gives true, and so does
     * a null name, because TextUtils.equals of null and a non-null string is false.
     */
    @Override
    public boolean isDebug() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "93cfc9fe0851fdf319db07be8ee43aa0", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "93cfc9fe0851fdf319db07be8ee43aa0", new Class[0], Boolean.TYPE);
        }
        // Online 和 Staging 之外的环境都按调试处理
        return !(TextUtils.equals(HostConfig.getHostName(), "Online") || TextUtils.equals(HostConfig.getHostName(), "Staging"));
    }
}
