/*
 * Reports the device's network state. It classifies the active connection into the NETWORK_*
 * codes, with 0 meaning no connection or an unrecognized one. It also tells whether a connection
 * is up, finds the first non-loopback IPv4 address, and validates dotted IPv4 text. getNetworkType
 * hands mobile connections to getMobileNetworkType, which sorts the telephony network type using
 * the 2G and 3G set helpers. isValidIpAddress splits its input and passes four parts to
 * isValidIpOctets, which checks each part with isValidOctet. Apart from patchRedirect, no state is
 * shared between calls.
 */
package com.sankuai.erp.base.service.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.NumberUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 网络状态工具
 */
public final class NetworkUtils {

    /**
     * WiFi网络
     */
    public static final int NETWORK_WIFI = 1;
    /**
     * 移动2G
     */
    public static final int NETWORK_2G = 2;
    /**
     * 移动3G
     */
    public static final int NETWORK_3G = 3;
    /**
     * 移动4G
     */
    public static final int NETWORK_4G = 4;
    /**
     * 以太网
     */
    public static final int NETWORK_ETHERNET = 5;

    /**
     * Consulted by every method's PatchProxy guard, including isValidOctet, which names it with
     * the class prefix.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * 获取网络状态
     * @param context 上下文
     * @return 网络类型
     */
    public static int getNetworkType(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, "8b3c84032f40fc894c7c993c332d84b9", 4611686018427387904L, new Class[]{Context.class}, Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, "8b3c84032f40fc894c7c993c332d84b9", new Class[]{Context.class}, Integer.TYPE);
        }
        // Returns 0 for a null context. It also returns 0 when there is no connectivity service,
        // no active network, a connection type not handled below, or any exception.
        if (context == null) {
            return 0;
        }
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return 0;
            }
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info == null) {
                return 0;
            }
            // Only Wi-Fi, mobile and Ethernet are mapped. Any other active type falls through to
            // the final return 0.
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return NETWORK_WIFI;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                // The result for a mobile connection is NETWORK_2G, NETWORK_3G, NETWORK_4G, or 0
                // when the radio type is not in any of those sets.
                return getMobileNetworkType(context);
            } else if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
                return NETWORK_ETHERNET;
            }
        } catch (Exception e) {
            // The exception is printed and swallowed, for example a SecurityException from
            // getActiveNetworkInfo when the app lacks network-state permission, so the caller sees
            // 0.
            e.printStackTrace();
        }

        return 0;
    }

    private static boolean isTwoGNetworkType(int networkType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(networkType)}, null, patchRedirect, true, "a54d1ab0934e398b76d60407fd0d6dc1", 4611686018427387904L, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{new Integer(networkType)}, null, patchRedirect, true, "a54d1ab0934e398b76d60407fd0d6dc1", new Class[]{Integer.TYPE}, Boolean.TYPE);
        }
        // True for the GPRS, EDGE, CDMA, 1xRTT and iDEN radio types, all treated as 2G.
        return networkType == TelephonyManager.NETWORK_TYPE_GPRS
                || networkType == TelephonyManager.NETWORK_TYPE_EDGE
                || networkType == TelephonyManager.NETWORK_TYPE_CDMA
                || networkType == TelephonyManager.NETWORK_TYPE_1xRTT
                || networkType == TelephonyManager.NETWORK_TYPE_IDEN;
    }

    private static boolean isThreeGNetworkType(int networkType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(networkType)}, null, patchRedirect, true, "1dc5581b83b91a3e680136e4c9d6aee8", 4611686018427387904L, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{new Integer(networkType)}, null, patchRedirect, true, "1dc5581b83b91a3e680136e4c9d6aee8", new Class[]{Integer.TYPE}, Boolean.TYPE);
        }
        // True for the UMTS, EVDO (0, A, B), HSDPA, HSUPA, HSPA, eHRPD and HSPA+ radio types, all
        // treated as 3G.
        return networkType == TelephonyManager.NETWORK_TYPE_UMTS
                || networkType == TelephonyManager.NETWORK_TYPE_EVDO_0
                || networkType == TelephonyManager.NETWORK_TYPE_EVDO_A
                || networkType == TelephonyManager.NETWORK_TYPE_HSDPA
                || networkType == TelephonyManager.NETWORK_TYPE_HSUPA
                || networkType == TelephonyManager.NETWORK_TYPE_HSPA
                || networkType == TelephonyManager.NETWORK_TYPE_EVDO_B
                || networkType == TelephonyManager.NETWORK_TYPE_EHRPD
                || networkType == TelephonyManager.NETWORK_TYPE_HSPAP;
    }

    private static int getMobileNetworkType(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, "4b2abc6e12638a25b43d8e374686ba6e", 4611686018427387904L, new Class[]{Context.class}, Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, "4b2abc6e12638a25b43d8e374686ba6e", new Class[]{Context.class}, Integer.TYPE);
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // When no telephony service is available, the method reports 2G instead of 0.
        if (telephonyManager == null) {
            return NETWORK_2G;
        }
        int networkType = telephonyManager.getNetworkType();
        if (isTwoGNetworkType(networkType)) {
            return NETWORK_2G;
        } else if (isThreeGNetworkType(networkType)) {
            return NETWORK_3G;
        } else if (networkType == TelephonyManager.NETWORK_TYPE_LTE) {
            return NETWORK_4G;
        }

        return 0;
    }

    /**
     * 判断网络是否已连接
     * @param context 上下文
     * @return 布尔类型是否已连接
     */
    public static boolean isNetworkConnected(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, "3ad17c606da7286dfebfde080deb045e", 4611686018427387904L, new Class[]{Context.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, "3ad17c606da7286dfebfde080deb045e", new Class[]{Context.class}, Boolean.TYPE);
        }
        // This method has no null-context guard and no try/catch. A null context raises
        // NullPointerException, and a permission failure from the connectivity service reaches the
        // caller.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // isConnected is false while a network is still connecting, so a link that is only being
        // set up counts as not connected.
        return info != null && info.isConnected();
    }

    /**
     * 获取ip地址
     * @return ip地址
     */
    public static String getLocalIpAddress() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "2ef3126aa6c4792ef210169a02dc0e29", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "2ef3126aa6c4792ef210169a02dc0e29", new Class[0], String.class);
        }
        try {
            // Interfaces and their addresses are scanned in the order the system enumerates them,
            // and the first address that passes both filters is returned at once. With several
            // active interfaces, which one wins depends on that order.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                    en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    //如果这个网络地址属于LoopBack地址直接使用循环找下一个开始
                    if (inetAddress.isLoopbackAddress()) {
                        continue;
                    }
                    //如果这个网络地址不是IPV4地址也直接进入下一个循环
                    if (!(inetAddress instanceof Inet4Address)) {
                        continue;
                    }
                    return inetAddress.getHostAddress();
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // Null means no interface had a non-loopback IPv4 address, or the interface query threw
        // SocketException.
        return null;
    }

    /**
     * 验证ip是否valid
     * @param ipAddress String
     * @return 布尔类型是否valid
     */
    public static boolean isValidIpAddress(String ipAddress) {
        if (PatchProxy.isSupport(new Object[]{ipAddress}, null, patchRedirect, true, "3cfc1de513d19ee99715a13d8c299faf", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{ipAddress}, null, patchRedirect, true, "3cfc1de513d19ee99715a13d8c299faf", new Class[]{String.class}, Boolean.TYPE);
        }
        // The trailing-dot check is needed because String.split drops trailing empty strings.
        // Without it, "1.2.3.4." would split into four parts and pass.
        if (TextUtils.isEmpty(ipAddress) || ipAddress.endsWith(".")) {
            return false;
        }
        // The dot is escaped because split takes a regular expression. An inner gap still yields
        // an empty part: "1..2.3" gives four parts with an empty second one, which is then left to
        // isValidOctet.
        String[] octets = ipAddress.split("\\.");
        // Anything other than exactly four parts, such as "1.2.3" or "1.2.3.4.5", is rejected
        // here.
        if (octets.length != 4) {
            return false;
        }
        return isValidIpOctets(octets[0], octets[1], octets[2], octets[3]);
    }

    public static boolean isValidIpOctets(String octet1, String octet2, String octet3, String octet4) {
        if (PatchProxy.isSupport(new Object[]{octet1, octet2, octet3, octet4}, null, patchRedirect, true, "47c2fee6e7681947295461b3f7f60e87", 4611686018427387904L, new Class[]{String.class, String.class, String.class, String.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{octet1, octet2, octet3, octet4}, null, patchRedirect, true, "47c2fee6e7681947295461b3f7f60e87", new Class[]{String.class, String.class, String.class, String.class}, Boolean.TYPE);
        }
        // The && chain stops at the first part that fails, so later parts are not parsed.
        return isValidOctet(octet1) && isValidOctet(octet2)
                && isValidOctet(octet3) && isValidOctet(octet4);
    }
    public static boolean isValidOctet(String octet) {
        if (PatchProxy.isSupport(new Object[]{octet}, null, NetworkUtils.patchRedirect, true, "b11cdf56f7dc0be8584b1691e2c17c21", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{octet}, null, NetworkUtils.patchRedirect, true, "b11cdf56f7dc0be8584b1691e2c17c21", new Class[]{String.class}, Boolean.TYPE);
        }
        // When parseIntOrDefault yields its fallback of -1, the range check below rejects it.
        int ipValue = NumberUtils.parseIntOrDefault(octet, -1);
        // The accepted range is 0 to 255 inclusive: "0" and "255" pass, while "256" fails.
        if (ipValue < 0 || ipValue > 255) {
            return false;
        }
        return true;
    }
}
