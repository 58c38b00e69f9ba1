/*
 * Finds a device MAC address as colon-separated hex text, and falls back to a Base64 copy stored
 * in app-private files when the live lookup fails. getMac picks its source by API level: WifiInfo
 * below 23, the wlan0 sysfs file (then eth0) at 23, and the wlan0 network interface from 24 up. It
 * keeps the result in the static wifiMacAddress so later calls can return it directly.
 * getEthernetMac reads eth0 and uses its own cache file. Each address that passes macIsLegal is
 * written to its cache when found.
 */
package com.jalririx.freshgoodsutil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WIFIMacUtils {

    private static final String TAG = "WIFIMacUtils";

    private static final String NET_INFO_MANAGER = "NetInfoManager";

    private static final String ARROW_RIGHT = "----->";

    /**
     * These are file names in the app's private files directory; using two names keeps the Wi-Fi
     * and Ethernet caches from overwriting each other.
     */
    private static final String CACHE_FILE = ".wfcache";

    private static final String ETH_CACHE_FILE = ".ethcache";

    /**
     * getMac sets this field and returns it as is whenever it already passes macIsLegal.
     */
    private static String wifiMacAddress ;

    private WIFIMacUtils() {}

    /**
     * Each byte prints as two uppercase hex digits plus a colon, and the last colon is removed, so
     * six bytes give 17 characters such as 0A:1B:2C:3D:4E:5F. Formatter prints negative bytes as
     * their unsigned hex value, so the output is always two digits per byte.
     */
    private static String bytes2Mac(byte[] macAddress) {
        StringBuilder addressBuilder = new StringBuilder();
        for(byte b : macAddress) {
            addressBuilder.append(String.format("%02X:", b));
        }
        if (addressBuilder.length() > 0) {
            addressBuilder.deleteCharAt(addressBuilder.length() - 1);
        }
        return addressBuilder.toString();
    }

    public static String getEthernetMac(Context context) {
        try {
            // If eth0 is missing, or it has no hardware address, an exception is raised and caught
            // below, and the method returns null without reading the cache.
            byte[] macBytes = NetworkInterface.getByName("eth0").getHardwareAddress();
            String macAddress = bytes2Mac(macBytes);

            String regex = "([0-9A-F]{2}[:]){5}([0-9A-F]{2})";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(macAddress);

            // The pattern expects six uppercase hex pairs, the format bytes2Mac produces. A
            // matching live address is cached; otherwise the cached value is loaded, with null as
            // the fallback.
            if (macIsLegal(macAddress)&&matcher.find()){
                saveMacToLocal(context,macAddress,ETH_CACHE_FILE);
            }else{
                macAddress = getMacFromLocal(context,null,ETH_CACHE_FILE);
            }
            return macAddress;
        } catch (Exception e) {
            Log.e("getEthernetMac",e.toString());
            return null;
        }
    }
    private static String getLocalMacAddressFromWifiInfo(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }

    public static String getMac(Context context) {
        // A stored legal value skips every lookup, so once a lookup succeeds the system is not
        // queried again in this process.
        if (!TextUtils.isEmpty(wifiMacAddress)&&macIsLegal(wifiMacAddress)) {
            return wifiMacAddress;
        }
        try {
            if (Build.VERSION.SDK_INT < 23) {
                Log.d(TAG, "android < 6.0.");
                wifiMacAddress = getLocalMacAddressFromWifiInfo(context.getApplicationContext());
            } else if (Build.VERSION.SDK_INT < 24 && Build.VERSION.SDK_INT >= 23) {
                Log.d(TAG, "6.0 < android  <7.0.");
                wifiMacAddress = getMacAddress(context.getApplicationContext());
            } else if (Build.VERSION.SDK_INT >= 24) {
                Log.d(TAG, "android >= 7.0");
                wifiMacAddress = getMacAddress();
            }
        } catch (Exception e) {
            Log.e(TAG,"getMac:"+e.toString());
        }
        Log.d(TAG,"wifiMac:"+wifiMacAddress);
        // Only a legal result is cached. Otherwise the stored value replaces it, and if there is
        // no cache file the illegal value itself, such as unknown or null, is returned.
        if (macIsLegal(wifiMacAddress)) {
            saveMacToLocal(context, wifiMacAddress, CACHE_FILE);
        } else {
            wifiMacAddress = getMacFromLocal(context, wifiMacAddress, CACHE_FILE);
            Log.i(TAG,"wifiMac fl:"+wifiMacAddress);
        }
        return wifiMacAddress;
    }

    private static boolean macIsLegal(String mac) {
        if (mac == null) return false;
        // Null, empty and unknown in any letter case are rejected; unknown is what getMacAddress()
        // returns when it finds no wlan0 address.
        return !"unknown".equalsIgnoreCase(mac) && !"".equals(mac);
    }

    /**
     * 获取mac地址
     */
    private static String getMacAddress(Context context) {
        if (Build.VERSION.SDK_INT < 23) {
            String macAddress = getMacAddress0(context);
            if (!TextUtils.isEmpty(macAddress)) {
                return macAddress;
            }
        }
        String str = "";
        String macSerial = "";
        Process pp = null;
        try {
            // This reads the wlan0 sysfs address through a shell process; the loop stops at the
            // first non-null line, so only that line is used.
            pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            while (null != str) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();
                    break;
                }
            }
            input.close();
        } catch (Exception e) {
            Log.e(ARROW_RIGHT + NET_INFO_MANAGER, "getMacAddress:" + e.toString());
            macSerial = "";
        } finally {
            if (pp != null) {
                // The process is destroyed whether or not reading succeeded.
                pp.destroy();
            }
        }

        if (macSerial == null || "".equals(macSerial)) {
            String remoteAddress = "/sys/class/net/eth0/address";

            try {
                // The eth0 file is upper-cased and cut to the 17 characters of a colon-separated
                // address, which also drops the trailing newline. A shorter file throws, the error
                // is logged, and the result stays empty.
                macSerial  = loadFileAsString(remoteAddress).toUpperCase().substring(0,17);
            } catch (Exception e) {
                Log.e(ARROW_RIGHT + NET_INFO_MANAGER, "getMacAddress:" + e.toString());
            }
        }

        return macSerial;
    }

    @SuppressLint("MissingPermission")
    private static String getMacAddress0(Context context) {
        // Without ACCESS_WIFI_STATE, the method returns an empty string and never touches
        // WifiManager.
        if (isAccessWifiStateAuthorized(context)) {
            WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            String mac = "";
            try {
                WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
                mac = wifiInfo.getMacAddress();
            } catch (Exception e) {
                Log.e(ARROW_RIGHT + NET_INFO_MANAGER, "getMacAddress0:" + e.toString());
            }
            return mac;
        }
        return "";
    }

    private static boolean isAccessWifiStateAuthorized(Context context) {
        if (PackageManager.PERMISSION_GRANTED == context.checkCallingOrSelfPermission("android.permission.ACCESS_WIFI_STATE")) {
            Log.e(ARROW_RIGHT + NET_INFO_MANAGER, "isAccessWifiStateAuthorized:access wifi state is enabled");
            return true;
        } else {
            return false;
        }
    }

    private static void saveMacToLocal(Context context,String mac,String cacheFile) {
        // MODE_PRIVATE replaces earlier content, so the file holds a single Base64 encoding of the
        // address bytes.
        try (FileOutputStream outStream = context.openFileOutput(cacheFile, Context.MODE_PRIVATE)) {
            outStream.write(Base64.encodeToString(mac.getBytes(),Base64.DEFAULT).getBytes());
        } catch(Exception e) {
            Log.e(TAG,"Save cache failed:"+e.toString());
        }
    }

    private static String getMacFromLocal(Context context,String defaultMac,String cacheFile) {
        String cacheMac = defaultMac;
        try (FileInputStream inStream = context.openFileInput(cacheFile)) {
            // The buffer is sized to the file's available bytes. An empty file gives a zero-length
            // buffer, so the loop is skipped and defaultMac is returned; a missing file throws, is
            // logged, and also gives defaultMac.
            byte[] buf = new byte[inStream.available()];
            while(buf.length > 0 && inStream.read(buf) != -1) {
                byte[] decode = Base64.decode(buf,Base64.DEFAULT);
                cacheMac = new String(decode,0,decode.length);
            }
        } catch(Exception e) {
            Log.e(TAG,"Load cache failed:"+e.toString());
        }
        return cacheMac;
    }

    private static String getMacAddress() {
        try {
            // Returns the first interface named wlan0, in any letter case, that has a non-empty
            // hardware address; if none is found, the literal unknown is returned.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if(nif==null||TextUtils.isEmpty(nif.getName())){
                    continue;
                }
                if ("wlan0".equalsIgnoreCase(nif.getName())) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes != null && macBytes.length > 0) {
                        return bytes2Mac(macBytes);
                    }
                }
            }
        } catch (SocketException e) {
            Log.e(TAG, e.toString());
        }
        return "unknown";
    }

    private static String loadFileAsString(String fileName) throws IOException {
        FileReader reader = new FileReader(fileName);
        String text = loadReaderAsString(reader);
        reader.close();
        return text;
    }

    private static String loadReaderAsString(Reader reader) throws IOException {
        StringBuilder builder = new StringBuilder();
        char[] buffer = new char[4096];
        int readLength = reader.read(buffer);
        // Reads in 4096-character chunks until read returns -1, so the whole file is collected
        // whatever its size.
        while (readLength >= 0) {
            builder.append(buffer, 0, readLength);
            readLength = reader.read(buffer);
        }
        return builder.toString();
    }
}
