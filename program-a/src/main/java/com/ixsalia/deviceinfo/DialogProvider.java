/*
 * Builds a DeviceInfo in one pass. The account, shop and push client id come from the stored
 * preferences. The serial, IMEI, Android id and WLAN MAC come from device helpers, and the Wi-Fi
 * address comes from NetworkUtils. The rest comes from Build constants, the display metrics and
 * the runtime. Nothing is cached, so each call reads the current values.
 */
package com.ixsalia.deviceinfo;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.ixsalia.basic.LQKVersion;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.log.AppLogHelper;
import com.ixsalia.util.AppVersionUtil;
import com.ixsalia.util.network.util.NetworkUtils;

/**
 * Collects this device's DeviceInfo for the upload at login. Values the code base has no reader
 * for (network type, bluetooth MAC, root state, storage, app list, CPU id, the scale's serial and
 * model, ...) stay null, which DeviceInfo takes as "not collected".
 */
public class DialogProvider {

    public static DeviceInfo collectDeviceInfo(Context ctx) {
        IxsaliaPreferenceManager preferences = RootApplication.getIxsaliaPreferenceManager();
        // Metrics of the context's resources: the size in pixels and the density in dpi.
        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        // SUPPORTED_ABIS is ordered by preference; the first two fill the two ABI fields, with
        // empty text where the list is shorter.
        String[] abis = Build.SUPPORTED_ABIS;
        // Pixels are written as width*height, e.g. 1080*1920 for a portrait screen of that size.
        // The core count is the processors available to the runtime, which can be fewer than the
        // device has. getRadioVersion may give null when the baseband version is unknown.
        return new DeviceInfoBuilder()
                .setAcctId(preferences.getAccount())
                .setPoiId(preferences.getShopId())
                .setSn(AppLogHelper.INSTANCE.getDeviceSn(ctx))
                .setPushToken(preferences.getClientId())
                .setImei(com.ixsalia.dualscreenadvert.utils.DeviceInfo.INSTANCE.getImei(ctx))
                .setModel(Build.MODEL)
                .setBrand(Build.BRAND)
                .setChannel(LQKVersion.getChannel())
                .setAppVersion(AppVersionUtil.getVersionName(ctx))
                .setAndroidId(com.ixsalia.dualscreenadvert.utils.DeviceInfo.INSTANCE.getAndroidId(ctx))
                .setDisplay(Build.DISPLAY)
                .setDensityDpi(metrics.densityDpi)
                .setDevicePixels(metrics.widthPixels + "*" + metrics.heightPixels)
                .setWlanMac(com.ixsalia.dualscreenadvert.utils.DeviceInfo.INSTANCE.getMacAddress(ctx))
                .setWifiIp(NetworkUtils.INSTANCE.getWifiIpAddress(ctx))
                .setFingerprint(Build.FINGERPRINT)
                .setCpuCore(Runtime.getRuntime().availableProcessors())
                .setBuildAbi(abis.length > 0 ? abis[0] : "")
                .setBuildAbi2(abis.length > 1 ? abis[1] : "")
                .setBuildDevice(Build.DEVICE)
                .setBuildBoard(Build.BOARD)
                .setBuildHardware(Build.HARDWARE)
                .setBuildHost(Build.HOST)
                .setBuildId(Build.ID)
                .setBuildManufacturer(Build.MANUFACTURER)
                .setBuildProduct(Build.PRODUCT)
                .setBuildRadio(Build.getRadioVersion())
                .setBuildTags(Build.TAGS)
                .setBuildUser(Build.USER)
                .build();
    }
}
