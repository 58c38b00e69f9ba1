/*
 * Finds device MAC addresses and keeps the last good value Base64-encoded in a file in the app's
 * private storage. getEthernetMac reads eth0 and checks the result against an uppercase
 * colon-separated pattern. getWifiMac picks a lookup by Android version, remembers the result in a
 * static field, and falls back to the stored file when the lookup gives nothing usable. A
 * successful lookup overwrites the file, so a later failed lookup returns the earlier value.
 * Errors are logged and turned into null or the fallback value rather than thrown.
 */
package com.ixsalia.log;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 获取Mac地址工具类
 */
public class MacAddressUtils {

    /**
     * A process-wide memo of the Wi-Fi MAC; once it holds a valid value, getWifiMac returns it
     * without any lookup.
     */
    private static String cachedWifiMac;

    private static boolean isValidMac(String mac) {
        // Rejects null, the empty string and "unknown" in any case; getMacAddress returns
        // "unknown" when wlan0 is not found, so that result counts as a failure.
        return mac != null && !"unknown".equalsIgnoreCase(mac) && !"".equals(mac);
    }

    /**
     * 获取以太网mac地址
     */
    public static String getEthernetMac(Context context) {
        try {
            // If there is no eth0, or it has no hardware address, the resulting exception is
            // caught below and null is returned without checking the cache file.
            NetworkInterface eth0 = NetworkInterface.getByName("eth0");
            String macAddress = formatMac(eth0.getHardwareAddress());
            // The pattern needs six uppercase hex pairs joined by colons, which is the shape
            // formatMac produces, such as 0A:1B:2C:3D:4E:5F.
            if (isValidMac(macAddress)
                    && Pattern.compile("([0-9A-F]{2}[:]){5}([0-9A-F]{2})")
                    .matcher(macAddress)
                    .find()) {
                saveCachedMac(context, macAddress, ".ethcache");
            } else {
                // The null default means the method returns null when no cache file exists.
                macAddress = loadCachedMac(context, null, ".ethcache");
            }
            return macAddress;
        } catch (Exception e) {
            Log.e("getEthernetMac", e.toString());
        }
        return null;
    }

    /**
     * 获取Wifi mac地址
     */
    public static String getWifiMac(Context context) {

            // 有缓存，直接返回。
        if (!TextUtils.isEmpty(cachedWifiMac) && isValidMac(cachedWifiMac)) return cachedWifiMac;

            // API levels below 23 use WifiManager, level 23 reads the wlan0 address file through a
            // shell, and 24 and above scan the network interfaces for wlan0.
            try {
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
                    Log.d("WIFIMacUtils", "android < 6.0.");
                    cachedWifiMac = getMacFromWifiManager(context.getApplicationContext());
                } else if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N
                        && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    Log.d("WIFIMacUtils", "6.0 < android  <7.0.");
                    cachedWifiMac = getWlanMacFromSystem(context.getApplicationContext());
                } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    Log.d("WIFIMacUtils", "android >= 7.0");
                    cachedWifiMac = getMacAddress();
                }
            } catch (Exception e) {
                // An exception leaves cachedWifiMac invalid, so control goes on to the file
                // fallback below.
                Log.e("WIFIMacUtils", "getMac:" + e.toString());
            }
            Log.d("WIFIMacUtils", "wifiMac:" + cachedWifiMac);

            if (isValidMac(cachedWifiMac)) {
                // Only valid results are saved, so the file keeps the last real address.
                saveCachedMac(context, cachedWifiMac, ".wfcache");
            } else {
                // The invalid current value is passed as the default, so without a cache file the
                // method returns it, for example "unknown" or null.
                cachedWifiMac = loadCachedMac(context, cachedWifiMac, ".wfcache");
                Log.i("WIFIMacUtils", "wifiMac fl:" + cachedWifiMac);
            }

            return cachedWifiMac;
    }

    private static String getMacFromWifiManager(Context context) {
        // Any exception from the service or the connection info is caught by getWifiMac.
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return wifiInfo.getMacAddress();
    }

    /**
     * 格式化Mac
     */
    private static String formatMac(byte[] hardwareAddress) {
        // Each byte becomes two uppercase hex digits and a colon, so {0x0A, 0xFF} gives "0A:FF:"
        // before the last colon is removed; negative bytes print as their unsigned value.
        StringBuilder res1 = new StringBuilder();
        for (byte b : hardwareAddress) {
            res1.append(String.format("%02X:", b));
        }

        // An empty array gives an empty string, because the deletion is skipped.
        if (res1.length() > 0) {
            res1.deleteCharAt(res1.length() - 1);
        }
        return res1.toString();
    }

    /**
     * 获取Wlan地址
     */
    private static String getWlanMacFromSystem(Context context) {
        // Starting line as an empty string lets the read loop below run at least once.
        String line = "";
        String macSerial = "";
        if (android.os.Build.VERSION.SDK_INT
                < android.os.Build.VERSION_CODES.M) {
            String macUrl = getMacFromWifiInfo(context);
            if (!TextUtils.isEmpty(macUrl) ) {
                return macUrl;
            }
        }

        Process pp = null;
        try {
            // Runs cat as a separate process and keeps only the first line of its output, trimmed.
            pp = Runtime.getRuntime().exec(
                    "cat /sys/class/net/wlan0/address");

            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            // The loop stops at the first non-null line or at end of stream; at end of stream
            // macSerial stays empty.
            for (; null != line; ) {
                line = input.readLine();
                if (null != line) {
                    macSerial = line.trim();// 去空格
                    break;
                }
            }
        } catch (Exception e) {
            Log.e("----->NetInfoManager", "getMacAddress:" + e.toString());
        } finally {
            if (pp != null) {
                // The process is destroyed whether or not reading succeeded.
                pp.destroy();
            }
        }
        // When wlan0 gave nothing, the eth0 address file is used, uppercased and cut to 17
        // characters (six hex pairs plus five colons), which drops a trailing newline; failures
        // are logged and the empty result is returned.
        if (macSerial == null || "".equals(macSerial)) {
            try {
                return readFileText("/sys/class/net/eth0/address")
                        .toUpperCase().substring(0, 17);
            } catch (Exception e) {
                Log.e("----->NetInfoManager", "getMacAddress:" + e.toString());
            }
        }

        return macSerial;
    }

    @SuppressLint("MissingPermission")
    private static String getMacFromWifiInfo(Context context) {

        // Without ACCESS_WIFI_STATE it returns an empty string instead of calling WifiManager.
        if (!hasWifiStatePermission(context)) {
            return "";
        }

        WifiManager wifiMan = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);

        String macSerial = "";
        try {
            WifiInfo wifiInfo = wifiMan.getConnectionInfo();

            macSerial = wifiInfo.getMacAddress();

        } catch (Exception e) {
            Log.e("----->NetInfoManager", "getMacAddress0:" + e.toString());
        }

        return macSerial;
    }

    private static boolean hasWifiStatePermission(Context context) {
        // checkCallingOrSelfPermission counts a permission held by this app itself, not only one
        // held by an IPC caller.
        boolean isAccessWifiStateAuthorized = PackageManager.PERMISSION_GRANTED == context
                .checkCallingOrSelfPermission(Manifest.permission.ACCESS_WIFI_STATE);

        if (isAccessWifiStateAuthorized) {
            Log.e("----->NetInfoManager",
                    "isAccessWifiStateAuthorized:access wifi state is enabled");
        }

        return isAccessWifiStateAuthorized;
    }


    private static String getMacAddress() {
        try {
            // Walks every interface and returns the first one named wlan0, ignoring case, that has
            // a non-empty hardware address.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : interfaces) {
                if (nif == null ) continue;
                if (TextUtils.isEmpty(nif.getName())) continue;
                if ("wlan0".equalsIgnoreCase(nif.getName())) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes != null && macBytes.length > 0) {
                        return formatMac(macBytes);
                    }
                }
            }
        } catch (SocketException e) {
           Log.e("WIFIMacUtils",e.toString());
        }
        // Returned when nothing matched or enumeration threw SocketException, and isValidMac
        // treats it as invalid.
        return "unknown";
    }

    /**
     * 读取文件内容
     */
    private static String readFileText(String fileName) throws IOException {
        FileReader reader = new FileReader(fileName);
        String text = readAll(reader);
        reader.close();
        return text;
    }

    /**
     * 读取内容
     */
    private static String readAll(Reader reader) throws IOException {
        StringBuilder sb = new StringBuilder();
        // Reads in 4096-character chunks until read returns -1, appending only the r characters
        // actually filled.
        char[] buf = new char[0x1000];
        int r;
        while ((r = reader.read(buf)) >= 0)
            sb.append(buf, 0, r);
        return sb.toString();
    }


    /**
     * 加载缓存的mac
     *
     * @param ctx   上下文
     * @param value 没有缓存时，默认值
     * @param fn    存放缓存的文件名
     */
    private static String loadCachedMac(Context ctx, String value, String fn) {
        try {
            // A missing file throws FileNotFoundException, which is logged, and the given default
            // is returned.
            FileInputStream fin = ctx.openFileInput(fn);
            try {
                // The buffer is sized from available(), so the first read takes the whole small
                // file and the next read returns -1, which ends the loop.
                byte[] data = new byte[fin.available()];
                while (fin.read(data) > 0) {
                    // For an empty file the zero-length buffer makes read return 0, so the loop
                    // never runs and the default is kept.
                    value = new String(Base64.decode(data, Base64.DEFAULT));
                }
            } finally {
                fin.close();
            }
        } catch (Exception e) {
            Log.e("WIFIMacUtils", "Load cache failed:" + e.toString());
        }
        return value;
    }

    /**
     * 缓存的保存
     *
     * @param ctx   上下文
     * @param value 缓存值
     * @param fn    存放缓存的文件名
     */
    private static void saveCachedMac(Context ctx, String value, String fn) {
        try {
            // Opening with MODE_PRIVATE replaces earlier contents, so the file holds only the
            // latest address.
            FileOutputStream fout = ctx.openFileOutput(fn, Context.MODE_PRIVATE);
            try {
                // The stored form is the Base64 text of the address, and loadCachedMac decodes it
                // with the same DEFAULT flag.
                fout.write(Base64.encodeToString(value.getBytes(), Base64.DEFAULT).getBytes());
            } finally {
                fout.close();
            }
        } catch (Exception e) {
            Log.e("WIFIMacUtils", "Save cache failed:" + e.toString());
        }
    }
}
