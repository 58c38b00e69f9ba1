package com.ixsalia.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixsalia.network.NetworkClient;
import com.ixsalia.util.network.HttpRequestHelper;

import org.json.JSONObject;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Network state and address checks.
 */
public final class NetworkUtil {

    /**
     * The form field that carries an encoded request body.
     */
    public static final String CONTENT_PARAM = "content";

    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    private NetworkUtil() {
    }

    @SuppressWarnings("deprecation")
    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * A network is up and connected.
     */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean checkNetwork(Context context) {
        return isNetworkAvailable(context);
    }

    @SuppressWarnings("deprecation")
    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * A dotted IPv4 address such as 192.168.1.20.
     */
    public static boolean isValidIp(String ip) {
        return ip != null && IPV4.matcher(ip.trim()).matches();
    }

    public static boolean isValidIpAddress(String ip) {
        return isValidIp(ip);
    }
    // ---------------------------------------------------------------- IPv4 addresses as numbers

    /**
     * 192.168.1.20 as the number 0xC0A80114; null for text that is no IPv4 address.
     */
    public static Long ipToLong(String ip) {
        if (!isValidIp(ip)) {
            return null;
        }
        long value = 0;
        for (String part : ip.trim().split("\\.")) {
            value = (value << 8) | Integer.parseInt(part);
        }
        return value;
    }

    public static Long toAddressKey(String ip) {
        return ipToLong(ip);
    }

    /**
     * The number back as dotted text.
     */
    public static String longToIp(Long address) {
        long value = address == null ? 0 : address;
        return ((value >> 24) & 0xFF) + "." + ((value >> 16) & 0xFF) + "." + ((value >> 8) & 0xFF) + "." + (value & 0xFF);
    }

    public static String formatAddress(Long address) {
        return longToIp(address);
    }

    /**
     * The four parts of a dotted address; all zero for text that is no IPv4 address.
     */
    public static int[] splitIp(String ip) {
        int[] parts = new int[4];
        if (isValidIp(ip)) {
            String[] texts = ip.trim().split("\\.");
            for (int i = 0; i < 4; i++) {
                parts[i] = Integer.parseInt(texts[i]);
            }
        }
        return parts;
    }

    /**
     * This device's IPv4 address on the local network; "" when it has none.
     */
    public static String getLocalIp() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The addresses a.b.c.from to a.b.c.to as numbers, in order.
     */
    public static List<Long> buildAddressRange(int from, int to, int a, int b, int c) {
        List<Long> range = new ArrayList<>();
        long prefix = ((long) a << 24) | ((long) b << 16) | ((long) c << 8);
        for (int last = from; last <= to; last++) {
            range.add(prefix | last);
        }
        return range;
    }

    /**
     * Whether a device answers at this address within timeoutMillis.
     */
    public static boolean isAddressInUse(String ip, int timeoutMillis) {
        try {
            return InetAddress.getByName(ip).isReachable(timeoutMillis);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The request body: the common parameters with the given ones, as JSON text.
     */
    public static String encodeParams(JSONObject params) {
        return new NetworkClient().encodeParams(params);
    }

    /**
     * Posts the body to url as it is and returns the answer's text as it came.
     */
    public static String postForString(String url, String body) {
        return HttpRequestHelper.INSTANCE.postEncryptedText(body, url, null);
    }

    /**
     * Posts a shop request as a form: the given parameters, the shop id ("shopid") and the body as
     * the content field. Returns the answer's text, as the callers read it with
     * JsonUtils.parseResponse.
     */
    public static String sendRequest(com.ixsalia.db.preference.IxsaliaPreferenceManager preferences, String shopId,
                                     java.util.Map<String, String> params, String url, JSONObject body, Context context) {
        java.util.Map<String, Object> form = new java.util.HashMap<>(params);
        form.put("shopid", shopId);
        form.put(CONTENT_PARAM, body.toString());
        return HttpUtil.post(url, context, form);
    }

    /**
     * The url with the parameters as its query: url?key1=value1&key2=value2.
     */
    public static String buildUrl(String url, JSONObject params) {
        java.util.Map<String, Object> map = new java.util.HashMap<>();
        java.util.Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, params.opt(key));
        }
        return url + "?" + HttpUtil.toQueryString(map);
    }
}
