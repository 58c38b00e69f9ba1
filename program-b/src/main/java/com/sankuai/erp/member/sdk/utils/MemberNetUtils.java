/*
 * Classifies the device's active connection into the NETWORK_TYPE codes and offers checks for
 * connectivity, the local IPv4 address and dotted-quad text. getNetworkType asks
 * ConnectivityManager for the active network and, for mobile, hands off to getMobileNetType. That
 * method maps the TelephonyManager code through isType2G and isType3G. IP validation splits on
 * dots and checks each part with MemberNumberUtils.parseInt.
 */
package com.sankuai.erp.member.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * Description:网络工具类
 */
@SuppressWarnings("unused")
public final class MemberNetUtils {
    /**
     * 未知类型（包括没有网络的情形）
     */
    public static final int NETWORK_TYPE_UNKNOWN = 0;
    /**
     * WIFI （IEEE 802.11协议）
     */
    public static final int NETWORK_TYPE_WIFI = 1;
    /**
     * 2G网络
     */
    public static final int NETWORK_TYPE_2G = 2;
    /**
     * 3G网络（IMT-2000）
     */
    public static final int NETWORK_TYPE_3G = 3;
    /**
     * 4G网络
     */
    public static final int NETWORK_TYPE_4G = 4;
    /**
     * Wired Ethernet, returned when the active connection reports
     * ConnectivityManager.TYPE_ETHERNET.
     */
    public static final int NETWORK_TYPE_ETHERNET = 5;


    private MemberNetUtils() {
    }

    /**
     * Returns NETWORK_TYPE_UNKNOWN for a null context, a missing service, no active network, a
     * connection type other than Wi-Fi, mobile or Ethernet, and any exception.
     */
    public static int getNetworkType(Context context) {
        if (context == null) {
            return NETWORK_TYPE_UNKNOWN;
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return NETWORK_TYPE_UNKNOWN;
            }
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetInfo == null) {
                return NETWORK_TYPE_UNKNOWN;
            }
            if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                //wifi
                return NETWORK_TYPE_WIFI;
            } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                //移动网络
                return getMobileNetType(context);
            } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                return NETWORK_TYPE_ETHERNET;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return NETWORK_TYPE_UNKNOWN;
    }

    private static int getMobileNetType(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            // A missing TelephonyManager is reported as 2G rather than unknown.
            return NETWORK_TYPE_2G;
        }
        int networkType = telephonyManager.getNetworkType();
        if (isType2G(networkType)) {
            return NETWORK_TYPE_2G;
        } else if (isType3G(networkType)) {
            return NETWORK_TYPE_3G;
        } else if (networkType == TelephonyManager.NETWORK_TYPE_LTE) {
            return NETWORK_TYPE_4G;
        } else {
            // Mobile codes listed in neither helper, and that are not LTE, fall back to unknown.
            return NETWORK_TYPE_UNKNOWN;
        }
    }

    /**
     * Besides the named GPRS, EDGE, CDMA and 1xRTT codes, the bare value 11 is also counted as 2G.
     */
    private static boolean isType2G(int networkType) {
        return networkType == TelephonyManager.NETWORK_TYPE_GPRS ||
                networkType == TelephonyManager.NETWORK_TYPE_EDGE ||
                networkType == TelephonyManager.NETWORK_TYPE_CDMA ||
                networkType == TelephonyManager.NETWORK_TYPE_1xRTT ||
                networkType == 11;
    }

    private static boolean isType3G(int networkType) {
        return networkType == TelephonyManager.NETWORK_TYPE_UMTS ||
                networkType == TelephonyManager.NETWORK_TYPE_HSDPA ||
                networkType == TelephonyManager.NETWORK_TYPE_HSPA ||
                networkType == TelephonyManager.NETWORK_TYPE_EVDO_0 ||
                networkType == TelephonyManager.NETWORK_TYPE_EVDO_A ||
                networkType == TelephonyManager.NETWORK_TYPE_EVDO_B ||
                networkType == TelephonyManager.NETWORK_TYPE_EHRPD ||
                networkType == TelephonyManager.NETWORK_TYPE_HSUPA ||
                networkType == TelephonyManager.NETWORK_TYPE_HSPAP;
    }

    /**
     * 网络是否可用
     */
    public static boolean hasNetwork(Context context) {
        // The context must be non-null, because unlike getNetworkType this method does not check
        // it.
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null)
            return false;
        NetworkInfo activeNetInfo = connectivity.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected, not merely
        // connecting.
        return activeNetInfo != null
                && activeNetInfo.isConnected();
    }

    /**
     * Walks every interface and address in enumeration order and returns the first non-loopback
     * IPv4 address as text. IPv6 addresses are skipped, and null comes back when none is found or
     * the interface list cannot be read.
     */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddress = intf
                        .getInetAddresses(); enumIpAddress.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddress.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        if (inetAddress instanceof Inet4Address) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 验证字符串是否为正确的IP地址
     */
    public static boolean isValidIp(String ipAddress) {
        // The trailing-dot check is needed because split drops trailing empty strings, so
        // "1.2.3.4." would otherwise split into four parts and pass.
        if (TextUtils.isEmpty(ipAddress) || ipAddress.endsWith(".")) {
            return false;
        }
        // An empty part, as in "1..2.3", parses to the default -1 and fails the range check.
        String[] nums = ipAddress.split("\\.");
        if (nums.length != 4) {
            return false;
        }
        return isValidIpNum(nums[0], nums[1], nums[2], nums[3]);
    }

    /**
     * 判断每个字段是否有效
     */
    public static boolean isValidIpNum(String s1, String s2, String s3, String s4) {
        return isValidIpNum(s1) && isValidIpNum(s2) && isValidIpNum(s3) && isValidIpNum(s4);
    }

    /**
     * Any text that Integer.parseInt accepts in 0..255 passes, so "010" counts as 10 and "+1" as
     * 1. Non-numeric or empty text maps to -1 and fails.
     */
    public static boolean isValidIpNum(String s1) {
        int num = MemberNumberUtils.parseInt(s1, -1);
        return num >= 0 && num <= 255;
    }
}
