/*
 * Collects device facts for an Android app: an identifier that falls back from the IMEI to an MD5
 * digest of build fields, Android id and Wi-Fi MAC, the CPU core count from sysfs, serials and
 * model from system properties, the CPU serial from /proc/cpuinfo, and text summaries of input
 * methods and input devices. Every method first calls PatchProxy.isSupport with the shared
 * changeQuickRedirect field and, when that returns true, returns PatchProxy.accessDispatch's
 * result instead of running its own body. getSystemProperty is the common reflection path behind
 * getSerialNumber, getSystemModel and getSerial, and readCpuInfo feeds getCpuSerial. Two static
 * caches, cpuCount and serialCache, keep results between calls.
 */
package com.sankuai.erp.base.platform.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.input.InputManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.InputDevice;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import okio.BufferedSource;
import okio.Okio;

/**
 * @brief 系统信息工具类
 */
public final class DeviceInfo {

    /**
     * 获取设备唯一ID
     *
     * @param context context
     * @return 设备唯一ID String
     */
    @SuppressLint("HardwareIds, MissingPermission")
    public static String getUniqueId(Context context) {
        // When PatchProxy.isSupport reports true, the dispatched result is returned and nothing
        // below runs; the same guard opens each method in the class.
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true,
                "c60b9801b81e4f6ef2e60855ff972f4c", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true,
                    "c60b9801b81e4f6ef2e60855ff972f4c", new Class[]{Context.class}, String.class);
        }
        // result stays null until the digest is built, and every earlier exit returns directly, so
        // the final toString is reached only after it has been assigned.
        StringBuilder result = null;
        try {
            // The IMEI is preferred when present. A SecurityException from the IMEI lookup, for
            // example without phone-state permission, falls through to the generated id; any
            // other Throwable here ends in the all-zero id.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = null;
            try {
                // A null TelephonyManager leaves imei null, as does the caught SecurityException,
                // and both lead on to the generated id.
                imei = tm != null ? tm.getDeviceId() : null;
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            // An IMEI made only of whitespace passes this check and comes back as an empty string
            // after trim.
            if (!TextUtils.isEmpty(imei)) {
                return imei.trim();
            }

            /*
             * 上面获取失败，自定义生成唯一id算法
             * 
             * id由长度为15的16进制数字组成，分为以下三部分：
             * 1. Build信息；
             * 2. Android id；
             * 3. Wifi MAC地址
             */
            final String buildSerial = "35"
                    + Build.BOARD.length() % 10
                    + Build.BRAND.length() % 10
                    + Build.CPU_ABI.length() % 10
                    + Build.DEVICE.length() % 10
                    + Build.DISPLAY.length() % 10
                    + Build.HOST.length() % 10
                    + Build.ID.length() % 10
                    + Build.MANUFACTURER.length() % 10
                    + Build.MODEL.length() % 10
                    + Build.PRODUCT.length() % 10
                    + Build.TAGS.length() % 10
                    + Build.TYPE.length() % 10
                    + Build.USER.length() % 10;

            // buildSerial above is "35" plus one digit per Build field, that field's length mod
            // 10, so it is always 15 characters; a BRAND of "google" (length 6) adds 6, and a
            // MODEL of 12 characters adds 2. The Android id read here may be null and is then
            // written into the digest input as "null".
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

            // The Wi-Fi service comes from the application context; a null manager or any
            // exception from the MAC lookup leaves wifiMac null, which also enters the digest
            // input as "null".
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String wifiMac = null;
            if (wifi != null) {
                try {
                    wifiMac = wifi.getConnectionInfo().getMacAddress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // 首尾两段固定拼接为 "null"
            String deviceId = (String) null + buildSerial + androidId + wifiMac + (String) null;

            // If MD5 is unavailable the id falls back to fifteen zeros, the same length as the
            // digest-based id, which keeps only 15 hex characters.
            MessageDigest md;
            try {
                md = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                md = null;
                e.printStackTrace();
            }

            if (md == null) {
                return "000000000000000";
            }

            // The digest covers the concatenated "null" + buildSerial + androidId + wifiMac +
            // "null" text, so a change to any part gives a different id.
            md.update(deviceId.getBytes(), 0, deviceId.length());
            byte[] md5data = md.digest();

            StringBuilder strBuf = new StringBuilder();
            int len = 15;
            // Each of the 16 digest bytes becomes two hex digits: masking with 0xFF turns byte -1
            // into 255, giving "ff", and values up to 0x0F get a leading zero, so 0x0A gives "0a";
            // the 32 characters are then uppercased and cut to the first 15.
            for (byte aMd5data : md5data) {
                int v = aMd5data & 0xFF;
                if (v <= 0x0F) {
                    strBuf.append("0");
                }
                strBuf.append(Integer.toHexString(v));
            }
            result = new StringBuilder(strBuf.toString().toUpperCase(Locale.getDefault()));
            if (result.length() > len) {
                result = new StringBuilder(result.substring(0, len));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return "000000000000000";
        }
        return result.toString().trim();
    }

    /**
     * Cached core count; zero means not yet computed, and once getCpuCount has run it holds at
     * least 1, so later calls return it at once.
     */
    private static int cpuCount = 0;

    /**
     * 获取CPU核数
     *
     * @return CPU核数
     */
    public static int getCpuCount() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "bf37b3da673d15f6718ce486794a8627",
                4611686018427387904L, new Class[0], int.class)) {
            return (int) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "bf37b3da673d15f6718ce486794a8627",
                    new Class[0], int.class);
        }
        if (cpuCount > 0) {
            return cpuCount;
        }
        try {
            // Local FileFilter handed to listFiles; its constructor and accept method carry the
            // same PatchProxy guard as the outer methods.
            class CpuCoreFilter implements FileFilter {
                CpuCoreFilter() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                            "02657d64cf447b261a5d517130326142", 6917529027641081856L, new Class[0], void.class)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                                "02657d64cf447b261a5d517130326142", new Class[0], void.class);
                    }
                }

                @Override
                public boolean accept(File pathname) {
                    if (PatchProxy.isSupport(new Object[]{pathname}, this, changeQuickRedirect, false,
                            "6f396cbfe12a87d8d51651e34a5a0fdb", 4611686018427387904L, new Class[]{File.class}, boolean.class)) {
                        return (boolean) PatchProxy.accessDispatch(new Object[]{pathname}, this, changeQuickRedirect,
                                false, "6f396cbfe12a87d8d51651e34a5a0fdb", new Class[]{File.class}, boolean.class);
                    }
                    //Check if filename is "cpu", followed by one or more digits
                    if (Pattern.matches("cpu[0-9]+", pathname.getName())) {
                        return true;
                    }
                    return false;
                }
            }
            //Get directory containing CPU info
            File dir = new File("/sys/devices/system/cpu/");
            //Filter to only list the devices we care about
            File[] files = dir.listFiles(new CpuCoreFilter());
            //Return the number of cores (virtual CPU devices)
            if (files != null) {
                // Pattern.matches needs the whole name to match, so cpu0 and cpu12 count while
                // cpufreq and cpuidle do not; a null listing, as listFiles gives when the
                // directory cannot be read, leaves cpuCount at 0 for the fallbacks below.
                cpuCount = files.length;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        /*
         * 异常处理：
         * 1. 目录读取不到内核数时，改用Runtime获取；
         * 2. Runtime返回结果小于1时，作为内核数为1的机型处理
         */
        if (cpuCount < 1) {
            //直接使用系统调用接口获取
            cpuCount = Runtime.getRuntime().availableProcessors();
        }
        // Makes the returned and cached count at least 1 whatever the earlier steps produced.
        if (cpuCount < 1) {
            // -_-.耗尽设备修为，还是没能问出机器有几个内核 - - ；
            cpuCount = 1;
        }
        return cpuCount;
    }

    /**
     * Reads an Android system property by reflection on android.os.SystemProperties.get; a null
     * value or any exception, such as the class or method not being found, yields an empty string,
     * with the exception passed to Logger.logError.
     */
    public static String getSystemProperty(String propName) {
        if (PatchProxy.isSupport(new Object[]{propName}, null, changeQuickRedirect, true,
                "a47bc05294189f571b294d289d6f395f", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{propName}, null, changeQuickRedirect, true, "a47bc05294189f571b294d289d6f395f",
                    new Class[]{String.class}, String.class);
        }
        try {
            // 通过反射调用 android.os.SystemProperties.get(String)
            String value = (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class)
                    .invoke(null, propName);
            if (value != null) {
                return value;
            }
        } catch (Exception ex) {
            Logger.logError(ex);
        }
        return "";
    }

    /**
     * 由系统属性获取SN
     *
     * @return SN
     */
    public static String getSerialNumber() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "627962f4c5bb2f14d9b97de50fd81e2c",
                4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "627962f4c5bb2f14d9b97de50fd81e2c",
                    new Class[0], String.class);
        }
        // An unset or empty persist.sys.sn comes back as "" from getSystemProperty and is reported
        // as "unknown".
        String serialNumber = getSystemProperty("persist.sys.sn");
        if (TextUtils.isEmpty(serialNumber))
            serialNumber = "unknown";
        return serialNumber;
    }

    /**
     * 由系统属性获取Model
     *
     * @return 机型
     */
    public static String getSystemModel() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1c27106387605b066f644aeeddbf52cc",
                4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "1c27106387605b066f644aeeddbf52cc",
                    new Class[0], String.class);
        }
        // Same fallback as getSerialNumber, applied to persist.sys.model.
        String systemModel = getSystemProperty("persist.sys.model");
        if (TextUtils.isEmpty(systemModel))
            systemModel = "unknown";
        return systemModel;
    }

    /**
     * Serial found by getSerial; it is returned directly only while non-empty, so an empty value
     * makes the next call search again.
     */
    private static String serialCache = null;

    /**
     * 获取硬件出厂序列号
     *
     * @return 硬件出厂序列号
     */
    public static String getSerial() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2a077c8d41c0b6551e57ff98ad19a27a",
                4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "2a077c8d41c0b6551e57ff98ad19a27a",
                    new Class[0], String.class);
        }
        if (!TextUtils.isEmpty(serialCache)) {
            return serialCache;
        }
        try {
            //8.0后优先走这个方法
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On API 26 and above, Build.getSerial is tried only when READ_PHONE_STATE is
                // granted to the application; a SecurityException falls through to the next
                // sources.
                if (ActivityCompat.checkSelfPermission(AppUtils.getApplication(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    try {
                        serialCache = android.os.Build.getSerial();
                        return serialCache;
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Build.SERIAL is used next when non-empty, then the ro.serialno and ro.boot.serialno
            // properties in that order; the first non-empty one is cached and returned.
            if (!TextUtils.isEmpty(Build.SERIAL)) {
                serialCache = Build.SERIAL;
                return serialCache;
            }
            String[] getSystemPropertyKeys = new String[2];
            getSystemPropertyKeys[0] = "ro.serialno";
            getSystemPropertyKeys[1] = "ro.boot.serialno";
            for (String key : getSystemPropertyKeys) {
                serialCache = getSystemProperty(key);
                if (!TextUtils.isEmpty(serialCache)) {
                    return serialCache;
                }
            }
        } catch (Throwable t) {
        }
        // Reached when every source is empty or a Throwable was swallowed; serialCache may then
        // hold an empty string, which the cache check treats as not yet found.
        return "";
    }

    /**
     * 获取机型
     *
     * @return 机型
     */
    public static String getModel() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d91d66adf3805d08efe4a3db93fa7bfa",
                4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d91d66adf3805d08efe4a3db93fa7bfa",
                    new Class[0], String.class);
        }
        // Returns "UNKNOW" when Build.MODEL is null or empty; isAcr1Device compares against this
        // value.
        return TextUtils.isEmpty(Build.MODEL) ? "UNKNOW" : Build.MODEL;
    }

    public static String getBrand() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2aaf5dcab1ba8b54cfd1b77a8efa9457",
                4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "2aaf5dcab1ba8b54cfd1b77a8efa9457",
                    new Class[0], String.class);
        }
        // Same "UNKNOW" fallback as getModel, applied to Build.BRAND.
        return TextUtils.isEmpty(Build.BRAND) ? "UNKNOW" : Build.BRAND;
    }

    public static String getSdkVersion() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "fbfec971d28f4b4201f5dffc27d36aaa",
                4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "fbfec971d28f4b4201f5dffc27d36aaa",
                    new Class[0], String.class);
        }
        // The API level as a decimal string, for example "28".
        return "" + Build.VERSION.SDK_INT;
    }

    public static String getInputMethods() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "788b63c57e1d33b2e82e5bdd3a978cbc",
                4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "788b63c57e1d33b2e82e5bdd3a978cbc",
                    new Class[0], String.class);
        }
        // Returns "" when no input method service is available; otherwise one "\n安装输入法：" line per
        // installed input method package, then a line with the enabled-methods setting, appended
        // as "null" when that setting is absent.
        InputMethodManager imm = ((InputMethodManager) AppUtils.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE));
        if (null != imm) {
            StringBuilder builder = new StringBuilder();
            List<InputMethodInfo> imis = imm.getInputMethodList();
            if (!CollectionUtils.isAnyEmpty(imis)) {
                for (InputMethodInfo imi : imis) {
                    if (null != imi) {
                        builder.append("\n安装输入法：").append(imi.getPackageName());
                    }
                }
            }
            String installList = Settings.Secure.getString(AppUtils.getApplication().getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS);
            builder.append("\n当前勾选输入法：").append(installList);
            return builder.toString();
        }
        return "";
    }

    public static String getInputDevicesInfo() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "eacaa015ee0c29727de07fd98be10f51",
                4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "eacaa015ee0c29727de07fd98be10f51",
                    new Class[0], String.class);
        }
        // Returns "" when there are no input devices; otherwise a leading newline and then one
        // line per non-null device with its name, product id, vendor id, keyboard type and D-pad
        // flag.
        List<InputDevice> ids = getInputDevices();
        if (!CollectionUtils.isAnyEmpty(ids)) {
            StringBuilder sb = new StringBuilder();
            sb.append("\n");
            for (InputDevice id : ids) {
                if (null != id) {
                    // has dpad is true only when every bit of SOURCE_DPAD is set in the device's
                    // source mask, since the masked value must equal the whole constant.
                    sb.append(" name:").append(id.getName())
                            .append(" pid:").append(id.getProductId())
                            .append(" vid:").append(id.getVendorId())
                            .append(" keyboard type:").append(id.getKeyboardType())
                            .append(" has dpad:").append((id.getSources() & InputDevice.SOURCE_DPAD) == InputDevice.SOURCE_DPAD)
                            .append("\n");
                }
            }
            return sb.toString();
        }
        return "";
    }


    public static List<InputDevice> getInputDevices() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "273d519aef9b366c8c7ca40ddf9b0f16",
                4611686018427387904L, new Class[0], List.class)) {
            return (List<InputDevice>) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "273d519aef9b366c8c7ca40ddf9b0f16", new Class[0], List.class);
        }
        // Returns null rather than an empty list when the system reports no device ids;
        // getInputDevice can give null for an id whose device is gone, and such entries stay in
        // the list, which getInputDevicesInfo skips.
        InputManager input = (InputManager) AppUtils.getApplication().getSystemService(Context.INPUT_SERVICE);
        int[] ids = input.getInputDeviceIds();
        if (null != ids && ids.length > 0) {
            List<InputDevice> list = new ArrayList<>();
            for (int id : ids) {
                list.add(input.getInputDevice(id));
            }
            return list;
        }
        return null;
    }

    /**
     * 获取CPU序列号
     *
     * @return CPU序列号
     * 读取失败为"UNKNOW"
     */
    public static String getCpuSerial() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "045934a2e57cbbe188efc93ad1fc1386",
                4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "045934a2e57cbbe188efc93ad1fc1386",
                    new Class[0], String.class);
        }
        // Falls back to "UNKNOW" when /proc/cpuinfo has no Serial entry, the entry is empty, or
        // reading throws.
        try {
            String serial = "UNKNOW";
            Map<String, String> cpuMap = readCpuInfo();
            if (null != cpuMap) {
                serial = cpuMap.get("Serial");
                if (TextUtils.isEmpty(serial)) {
                    serial = "UNKNOW";
                }
            }
            return serial;
        } catch (Exception e) {
            return "UNKNOW";
        }
    }

    /**
     * Parses /proc/cpuinfo into a map of trimmed keys and values; an IOException from opening or
     * reading propagates to the caller.
     */
    private static Map<String, String> readCpuInfo() throws IOException {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9144c18db2f12e738b30dc39fbf41aa2",
                4611686018427387904L, new Class[0], Map.class)) {
            return (Map<String, String>) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "9144c18db2f12e738b30dc39fbf41aa2", new Class[0], Map.class);
        }
        Map<String, String> result = new HashMap<>();

        BufferedSource buf = null;
        try {
            buf = Okio.buffer(Okio.source(new File("/proc", "cpuinfo")));

            while (!buf.exhausted()) {
                // Only lines that split into exactly two parts are kept: "flags\t:" with no value
                // gives one part because split drops the trailing empty string, and a value
                // holding another colon gives three, so both are skipped. Keys repeated per core,
                // such as "processor", keep the last value read.
                String[] vals = buf.readUtf8Line().split(":");
                if (vals.length == 2) {
                    result.put(vals[0].trim(), vals[1].trim());
                }
            }

        } finally {
            // Closes the source whether parsing ends normally or by exception; buf stays null if
            // opening the file failed.
            if (null != buf) {
                buf.close();
            }
        }
        return result;
    }

    public static boolean isAcr1Device() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "cba6d69141e377a9ef4b3cb59177f364",
                4611686018427387904L, new Class[0], boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "cba6d69141e377a9ef4b3cb59177f364",
                    new Class[0], boolean.class);
        }
        // Exact, case-sensitive match against getModel, so "acr1.1" or "ACR1.1 " does not count.
        return "ACR1.1".equals(DeviceInfo.getModel());
    }

    /**
     * Passed to every PatchProxy.isSupport and accessDispatch call in the class, including those
     * in CpuCoreFilter; it is public and static and is not assigned in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
