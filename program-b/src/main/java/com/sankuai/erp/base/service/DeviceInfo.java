/*
 * Keeps device, screen, network and account details in public static fields that the rest of the
 * app reads directly. init fills most of them in one pass: fixed version strings, display metrics,
 * network type and operator, the given IMEI and channel, SIM data when READ_PHONE_STATE is
 * granted, the Wi-Fi MAC address and the OS release. Display metrics are read only once because of
 * the initialized flag, and refresh with force set to true is the only call that clears it.
 * setUserId updates both the plain userId field and the userIdData LiveData. Every method first
 * checks PatchProxy and hands the call to quickRedirect when supported.
 */
package com.sankuai.erp.base.service;

import android.Manifest;
import android.annotation.SuppressLint;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.utils.NetworkUtils;

public final class DeviceInfo {
    public static ChangeQuickRedirect quickRedirect;
    public static int screenWidth;
    public static int screenHeight;
    public static float density;
    public static int densityDpi;
    public static String versionName;
    public static String sdkVersion;
    public static int versionCode;
    public static String platformName;
    public static String appKey;
    public static String channel;
    public static String simSerialNumber;
    public static String subscriberId;
    public static String macAddress;
    public static int networkType;
    public static String operatorName;
    public static String osVersion;
    /**
     * Set by loadDisplayMetrics after its first successful read and cleared only by
     * refresh(context, true); while it is true, the screen fields are not updated.
     */
    private static boolean initialized;

    /**
     * The two literals compared here differ, so the equals check is false and the tag is just
     * "internaltest" with no suffix.
     */
    public static final String packageTag = "internaltest" + (TextUtils.equals("0", "2307") ? "_debug" : "");
    // Package tag of the internal test build, where the developer page can be opened.
    public static final String devPackageTag = "internaltest";

    public static String userId = "";

    /**
     * setUserId feeds this through postValue, so observers receive a new id later on the main
     * thread rather than during the call.
     */
    public static final MutableLiveData<String> userIdData = new MutableLiveData<>();

    public static String channelName = "";

    public static String imei = "000000000000000";

    public static String cityCode = "";

    public static String provinceCode = "";

    public static String districtCode = "";


    static {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "f5a7ff47761adc0156fe4dc488b2582b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "f5a7ff47761adc0156fe4dc488b2582b", new Class[0], Void.TYPE);
        }
    }

    /**
     * deviceImei and appChannel are stored exactly as given, with no null or empty check, so a
     * null deviceImei replaces the default imei value.
     */
    public static void init(Context context, String deviceImei, String appChannel) {

        if (PatchProxy.isSupport(new Object[]{context, deviceImei, appChannel}, null, quickRedirect, true, "cfb5728f7d59cb93ac8296f782aacd69", 4611686018427387904L, new Class[]{Context.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, deviceImei, appChannel}, null, quickRedirect, true, "cfb5728f7d59cb93ac8296f782aacd69", new Class[]{Context.class, String.class, String.class}, Void.TYPE);
            return;
        }
        // Version values are fixed literals here, not read from the package manager.
        DeviceInfo.versionName = "18.19.0.2";
        DeviceInfo.versionCode = 11902;
        DeviceInfo.sdkVersion = "1.19.0.2";
        // Does nothing if display metrics were already loaded earlier, since loadDisplayMetrics
        // checks initialized first.
        loadDisplayMetrics(context);
        loadNetworkInfo(context);
        imei = deviceImei;
        readTelephonyInfo(context);
        macAddress = readMacAddress(context);
        channel = appChannel;
        osVersion = Build.VERSION.RELEASE;
    }

    private static void readTelephonyInfo(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, "582cbc67430d92280bbda30f5e8412d1", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, "582cbc67430d92280bbda30f5e8412d1", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Without the permission, simSerialNumber and subscriberId are left untouched, which means
        // null if nothing set them before.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            simSerialNumber = tm.getSimSerialNumber();
            subscriberId = tm.getSubscriberId();
        }
    }

    public static void loadNetworkInfo(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, "ec647e044553059a8e4466ab7c7955ad", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, "ec647e044553059a8e4466ab7c7955ad", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Public, so network type and operator can be reloaded after init without rereading the
        // other fields.
        networkType = NetworkUtils.getNetworkType(context);
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            operatorName = telephonyManager.getNetworkOperatorName();
        } else {
            // An empty string rather than null marks a missing telephony service.
            operatorName = "";
        }
    }


    public static void setUserId(String id) {
        if (PatchProxy.isSupport(new Object[]{id}, null, quickRedirect, true, "bf568b318a65602a8803b9e7776d9bff", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id}, null, quickRedirect, true, "bf568b318a65602a8803b9e7776d9bff", new Class[]{String.class}, Void.TYPE);
            return;
        }
        userId = id;
        // postValue may be called from any thread. If several ids are posted before the main
        // thread runs, observers see only the last one.
        userIdData.postValue(userId);
    }

    @SuppressLint("HardwareIds")
    private static String readMacAddress(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, "2d21fe28a9acd21e8ece3ba41ae2d47c", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, "2d21fe28a9acd21e8ece3ba41ae2d47c", new Class[]{Context.class}, String.class);
        }
        try {
            WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // A missing WifiManager or missing connection info yields an empty string. So does any
            // Throwable raised while reading, such as a SecurityException.
            WifiInfo wifiInfo = manager != null ? manager.getConnectionInfo() : null;
            return wifiInfo != null ? wifiInfo.getMacAddress() : "";
        } catch (Throwable e) {
            return "";
        }
    }

    public static void refresh(Context context, boolean force) {
        if (PatchProxy.isSupport(new Object[]{context, new Byte(force ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, "d40030291b24888ad3a4c76641fbe4df", 4611686018427387904L, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Byte(force ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, "d40030291b24888ad3a4c76641fbe4df", new Class[]{Context.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Without force, this call loads metrics only if none were loaded yet. With force, the
        // flag is cleared first. For example, a first load of 1080 by 1920 stays cached until
        // refresh(context, true) reads the metrics again.
        if (force) {
            initialized = false;
        }
        loadDisplayMetrics(context);

    }

    public static void loadDisplayMetrics(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, "b36f3a3c04bdbeb24cb73cfb91edcd60", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, "b36f3a3c04bdbeb24cb73cfb91edcd60", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // A null Resources leaves initialized false, so a later call can still load the metrics.
        if (!initialized && context.getResources() != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
            density = dm.density;
            densityDpi = dm.densityDpi;
            initialized = true;
        }
    }
}
