/*
 * Settings helpers: the server device id is kept in a private shared-preferences file obtained
 * through AppUtils, readiness is judged from the network config, and tunnel lists are mapped to
 * their types.
 */
package com.sankuai.erp.xpush.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sankuai.erp.xpush.XPushManager;
import com.sankuai.erp.xpush.net.NetworkConfig;
import com.sankuai.erp.xpush.tunnel.IPushTunnel;

import java.util.ArrayList;
import java.util.List;

/***
 * 配置工具类
 *
 */
public final class XpushSettings {


    /***
     * 获取所有频道
     *
     * @param tunnels 频道
     * @return TunnelType集合
     */
    public static List<IPushTunnel.TunnelType> getTunnelTypes(List<IPushTunnel> tunnels) {
        List<IPushTunnel.TunnelType> tunnelTypes = new ArrayList<>();
        // Order and duplicates from the input list are kept; a null list throws
        // NullPointerException.
        for (IPushTunnel iPushTunnel : tunnels) {
            tunnelTypes.add(iPushTunnel.getTunnelType());
        }
        return tunnelTypes;
    }


    private static SharedPreferences getPreferences() {
        return AppUtils.getApplication().getSharedPreferences("xpush_sdk_setting", Context.MODE_PRIVATE);
    }


    /***
     * 获取Deviceid
     */
    public static String getDeviceId() {
        // Returns the empty string until setDeviceId has stored a value.
        return getPreferences().getString("key_server_device_id", "");
    }

    /***
     * 配置DeviceDId
     *
     * @param deviceId deviceId
     */
    public static void setDeviceId(String deviceId) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following getDeviceId sees the new value.
        getPreferences().edit().putString("key_server_device_id", deviceId).apply();
    }


    /***
     * 配置有效性
     *
     * @return true 有效
     */
    public static boolean isServerReady() {
        NetworkConfig config = XPushManager.getInstance().getConfig().getApiConfig();
        // A non-empty app key is required.
        return !TextUtils.isEmpty(config.getAppKey());
    }

}
