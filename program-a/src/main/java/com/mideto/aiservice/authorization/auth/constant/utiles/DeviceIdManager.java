/*
 * Reads device and network attributes from Android system services, both to identify the device
 * and to describe it. generateDeviceID joins up to two of five sources and digests them with
 * DigestUtil.getMD5. generateDeviceIDV2 and generateDeviceIDV3 digest a MAC from WIFIMacUtils.
 * getDeviceID returns a raw telephony or ANDROID_ID value cached in a static field. The other
 * public getters read Build, Locale, the ICU time zone and the active network. Most private
 * readers return "" on a null context or on failure, so generateDeviceID can skip them.
 */
package com.mideto.aiservice.authorization.auth.constant.utiles;

import android.annotation.SuppressLint;
import android.content.Context;
import android.icu.util.TimeZone;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.shuilan.loglib.CLog;
import com.jalririx.freshgoodsutil.DeviceInfoUtil;
import com.jalririx.freshgoodsutil.WIFIMacUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Locale;
import java.util.UUID;

/**
 * 设备信息工具类
 */
public class DeviceIdManager {
    private static final String TAG = "DeviceIdManager";

    private DeviceIdManager() {
    }

    /**
     * Values rejected by getDeviceIdInfo, getBlueToothAddress and getAndroidID respectively; a
     * source that returns one of them counts as empty.
     */
    private static final String INVALID_DEVICE_ID = "000000000000000";
    private static final String INVALID_BLUETOOTH_ADDRESS = "02:00:00:00:00:00";
    private static final String INVALID_ANDROID_ID = "9774d56d682e549c";

    /**
     * Holds loadDeviceID's raw result, not a digest, for the life of the process; access goes
     * through getDeviceID's class-level lock.
     */
    private static String sDeviceDigest;

    /**
     * 生成标识当前设备的ID字符串,如果标识设备信息的字段都不可用,则返回""
     *
     * @param context 上下文
     * @return 设备ID字符串
     */
    public static String generateDeviceID(Context context) {
        // Collects up to target non-empty identifiers from getID indices 0 through total, in that
        // priority order.
        final int target = 2;
        final int total = 4;
        StringBuilder deviceId = new StringBuilder(32);
        int deviceNum = 0;
        // Stops as soon as two identifiers are joined. Example: with no telephony ID, a Bluetooth
        // address "AA" and serial "S1", the input is "AA|S1", and indices 3 and 4 are never read.
        // Index 4 always yields a fresh random UUID, so when fewer than two of indices 0–3 are
        // present, the result differs between calls.
        for (int i = 0; deviceNum < target && i < total + 1; i++) {
            String id = getID(context, i);
            if (TextUtils.isEmpty(id)) {
                continue;
            }
            // The separator goes only between entries, so a single ID is hashed without any '|'.
            if (deviceNum > 0) {
                deviceId.append('|');
            }
            deviceId.append(id);
            deviceNum++;
        }
        if (deviceId.length() == 0) {
            return "";
        }
        // Yields 22 URL-safe Base64 characters from DigestUtil.getMD5.
        return DigestUtil.getMD5(deviceId.toString());
    }

    /**
     * 获取mac地址的摘要，如果mac为空则返回null
     *
     * @param context 上下文
     */
    public static String generateDeviceIDV2(Context context) {
        // The MAC text is hashed exactly as WIFIMacUtils returns it, so any change in its case or
        // separators changes the ID.
        String macStr = WIFIMacUtils.getMac(context);
        if (!TextUtils.isEmpty(macStr)) {
            return DigestUtil.getMD5(macStr);
        }
        return null;
    }


    /**
     * <p>
     * 功能描述：获取mac地址的摘要，优先获取以太网mac，都为空则返回null
     */
    public static String generateDeviceIDV3(Context context) {
        // The Ethernet MAC wins when present, so a device with both interfaces gets a different ID
        // here than from generateDeviceIDV2.
        String ethMac = WIFIMacUtils.getEthernetMac(context);
        if (!TextUtils.isEmpty(ethMac)) {
            return DigestUtil.getMD5(ethMac);
        }
        String macStr = WIFIMacUtils.getMac(context);
        if (!TextUtils.isEmpty(macStr)) {
            return DigestUtil.getMD5(macStr);
        }
        return null;
    }


    /**
     * Returns the first non-loopback IPv4 address across all interfaces in enumeration order, not
     * necessarily the mobile one, and null when none exists; SocketException is left to
     * getIpAddress.
     */
    private static String get3GAnd4GIp() throws SocketException {
        for (Enumeration<NetworkInterface> infos = NetworkInterface.getNetworkInterfaces(); infos.hasMoreElements(); ) {
            NetworkInterface niFace = infos.nextElement();
            for (Enumeration<InetAddress> enumIpAddr = niFace.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                InetAddress mInetAddress = enumIpAddr.nextElement();
                if (!mInetAddress.isLoopbackAddress() && mInetAddress instanceof Inet4Address) {
                    String ipAddress = mInetAddress.getHostAddress();
                    return ipAddress;
                }
            }
        }
        return null;

    }

    /**
     * Returns "" rather than null for a null context, an empty value or the rejected constant, so
     * generateDeviceID skips it.
     */
    private static String getAndroidID(Context context) {
        String androidId = "";
        if (context != null) {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (!TextUtils.isEmpty(androidId) && !INVALID_ANDROID_ID.equals(androidId)) {
                CLog.d("return valid androidId:" + androidId);
                return androidId;
            }
        }

        CLog.d("return null androidId.");
        return "";
    }


    private static String getBlueToothAddress(Context context) {
        // 本函数由 generateDeviceID 调用，context 可能是 null
        if (context != null) {
            // Any exception from the settings lookup is logged and turned into "".
            try {
                // 通过系统设置获取
                String bluetoothAddress = Settings.Secure.getString(context.getContentResolver(), "bluetooth_address");
                if (!TextUtils.isEmpty(bluetoothAddress) && !INVALID_BLUETOOTH_ADDRESS.equals(bluetoothAddress)) {
                    CLog.d("return valid bluetoothAddress:" + bluetoothAddress);
                    return bluetoothAddress;
                }
            } catch (Exception e) {
                CLog.e(e.toString());
            }
        }

        CLog.d("return null bluetoothAddress");
        return "";
    }


    /**
     * 获取当前时区的简短标准时间名称
     *
     * @return
     */
    @SuppressLint("NewApi")
    public static String getCurrentTimeZone() {
        // Non-daylight short display name of the default zone; android.icu needs API 24, and the
        // lint suppression does not change that.
        TimeZone tz = android.icu.util.TimeZone.getDefault();
        return tz.getDisplayName(false, android.icu.util.TimeZone.SHORT);
    }

    /**
     * 获取默认时区的ID
     *
     * @return
     */
    @SuppressLint("NewApi")
    public static String getCurrentTimeZoneId() {
        // Returns the zone ID, for example "Asia/Shanghai", unlike getCurrentTimeZone's display
        // name.
        TimeZone tz = android.icu.util.TimeZone.getDefault();
        return tz.getID();
    }

    /**
     * get device brand
     *
     * @return ：
     * {@link Build#BRAND}
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 获取标识当前设备的ID字符串
     *
     * @param context 上下文
     * @return 设备ID字符串
     */
    public static synchronized String getDeviceID(Context context) {
        // A null load is not remembered, so the next call tries loadDeviceID again; once a
        // non-null value is stored, every later call returns it, even when a different context is
        // passed.
        if (sDeviceDigest == null) {
            sDeviceDigest = loadDeviceID(context);
        }
        return sDeviceDigest;
    }


    @SuppressLint("MissingPermission")
    private static String getDeviceIdInfo(Context context) {
        String deviceId = "";
        if (context != null) {
            try {
                // getDeviceId is first called only to test whether a telephony ID exists; the
                // value actually kept is fetched again below.
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String deviceIdTemp = tm.getDeviceId();
                CLog.d("deviceId:" + deviceIdTemp);
                final int sdkVersion = Build.VERSION.SDK_INT;
                if (deviceIdTemp != null) {
                    // API 26 and above read getImei instead of getDeviceId.
                    if (sdkVersion >= Build.VERSION_CODES.O)
                        deviceId = tm.getImei();
                    else
                        deviceId = tm.getDeviceId();
                } else {
                    // Without a telephony ID this falls back to ANDROID_ID with no check against
                    // INVALID_ANDROID_ID, so getID indices 0 and 3 can both return the same value,
                    // giving input such as "X|X".
                    deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                }
                // A SecurityException from a missing permission, or a null TelephonyManager, lands
                // in the catch and yields "".
                if (!TextUtils.isEmpty(deviceId) && !INVALID_DEVICE_ID.equals(deviceId)) {
                    CLog.d("return valid deviceId:" + deviceId);
                    return deviceId;
                }
            } catch (Exception e) {
                CLog.e(e.toString());
            }
        }

        CLog.d("return null deviceId");
        return "";
    }

    /**
     * get device manufacturer
     *
     * @return ：
     * {@link Build#MANUFACTURER}
     */
    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * The index order is the priority generateDeviceID uses; reordering the cases changes every
     * generated ID. Indices outside 0–4 return "".
     */
    private static String getID(Context context, int index) {
        switch (index) {
            case 0:
                return getDeviceIdInfo(context);
            case 1:
                return getBlueToothAddress(context);
            case 2:
                return DeviceInfoUtil.INSTANCE.getDeviceSerial(context);
            case 3:
                return getAndroidID(context);
            case 4:
                return getUUID();
            case 5:
            default:
                return "";
        }
    }

    /**
     * 获取当前活动网络的IP地址
     *
     * @param context 上下文
     * @return 如果当前链接网络是移动网络、WIFI或以太网,则返回其IP地址,否则返回null.
     */
    public static String getIpAddress(Context context) {
        // Needs a non-null context; a null one throws here.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return null;
        }
        // Only mobile, Wi-Fi and Ethernet are handled; any other connected type returns null.
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            // 非wifi移动网情况
            try {
                // On SocketException the log line runs and control falls through to return null.
                return get3GAnd4GIp();
            } catch (SocketException ex) {
                Log.d(TAG, "getIpAddress: " + ex);
            }
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // The int holds the address low byte first; see intIP2StringIP.
            int ipAddress = wifiInfo.getIpAddress();
            return intIP2StringIP(ipAddress);
        } else if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return getLocalIp();
        }
        return null;
    }

    private static String getLocalIp() {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            for (; networkInterfaces.hasMoreElements(); ) {
                NetworkInterface niFace = networkInterfaces.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = niFace.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress mInetAddress = enumIpAddr.nextElement();
                    if (!mInetAddress.isLoopbackAddress() && mInetAddress instanceof Inet4Address) {
                        String ipAddress = mInetAddress.getHostAddress();
                        return ipAddress;
                    }
                }

            }
        } catch (SocketException se) {
            Log.d(TAG, "getLocalIp: " + se);
        }
        return "0.0.0.0";
    }


    /**
     * <p>功能描述：获取wlan0网卡的mac地址（大写十六进制，无分隔符），失败则返回""
     *
     * @return
     */
    public static String getMacAddressFromIp() {
        try {
            for (NetworkInterface ne : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Matches the interface name case-insensitively and skips it when it has no
                // hardware address.
                if ("wlan0".equalsIgnoreCase(ne.getName()) && ne.getHardwareAddress() != null
                        && ne.getHardwareAddress().length != 0) {
                    byte[] mac = ne.getHardwareAddress();
                    StringBuilder hs = new StringBuilder();
                    for (int n = 0; n < mac.length; n++) {
                        // Each byte prints as two uppercase hex digits, negative bytes as their
                        // unsigned value, so bytes 0x0A, 0xFF give "0AFF".
                        hs.append(String.format("%02X", mac[n]));
                    }
                    return hs.toString().toUpperCase();
                }
            }
        } catch (Exception ex) {
            Log.d(TAG, "getMacAddressFromIp: " + ex);
        }
        return "";
    }


    /**
     * get device name
     *
     * @return ：
     * {@link Build#DEVICE}
     */
    public static String getSystemDeviceName() {
        return Build.DEVICE;
    }

    /**
     * 获取当前语言 例如zh,ja
     *
     * @return
     */
    public static String getSystemLanguage() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage();
    }

    /**
     * get device model
     *
     * @return ：
     * {@link Build#MODEL}
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 获取系统版本
     *
     * @return ：
     * {@link Build.VERSION#RELEASE}
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Each call returns a new random value, so any ID that includes it cannot be reproduced.
     */
    private static String getUUID() {
        CLog.d("generate a random UUID.");
        return UUID.randomUUID().toString();
    }

    private static String intIP2StringIP(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "."
                + (ip >> 24 & 0xFF);
    }


    /**
     * Unlike getDeviceIdInfo, this applies no invalid-value filter and may return null; a null
     * context throws.
     */
    @SuppressLint("MissingPermission")
    private static String loadDeviceID(Context context) {
        String device_id = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceIdTemp = null;
        // Only this first call is guarded; exceptions from the later calls below reach
        // getDeviceID's caller.
        try {
            deviceIdTemp = tm.getDeviceId();
        } catch (SecurityException e) {
            CLog.e(e.toString());
        }
        if (deviceIdTemp != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                device_id = tm.getImei();
            else
                device_id = tm.getDeviceId();
        } else {
            // 没有IMEI时使用ANDROID_ID作为唯一标志
            device_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return device_id;
    }

}
