/*
 * Helpers for serial printer ports. loadSerialDevice reads the bundled SerialPrinterConfig.json
 * asset as a list of SerialDevice entries and picks the one that fits this device's brand, model
 * and firmware property. getSerialPath and getSerialKey turn a port entry into its device node
 * path and its lookup key. acquirePermission makes a node readable and writable through su when it
 * is not already.
 */
package com.sankuai.erp.print.driver.serial;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sankuai.erp.platform.component.log.Logger;
import com.sankuai.erp.print.utils.AndroidUtils;
import com.sankuai.erp.print.utils.AssetUtils;
import com.sankuai.erp.print.utils.CommonUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SerialUtils {
    public static SerialDevice loadSerialDevice() {
        // Returns null both when the asset yields no entries and when no entry fits the device.
        String content = AssetUtils.readAssetFile("SerialPrinterConfig.json");
        List<SerialDevice> serialDevices = new Gson().fromJson(content,
                new TypeToken<List<SerialDevice>>() {}.getType());
        if (CommonUtils2.isAnyEmpty(serialDevices)) {
            Logger.debugAlt("SerialUtils", "SerialDevice is null");
            return null;
        }
        return matchDevice(serialDevices, Build.BRAND, Build.MODEL,
                AndroidUtils.getSystemProperty("ro.product.firmware", null));
    }

    /**
     * 从串口设备配置信息中筛选最符合的配置
     *
     * @param serialDevices      serialDeviceList
     * @param brand              当前设备 品牌
     * @param model              当前设备 型号
     * @param systemFirmwareName systemFirmwareName
     * @return serialDevice
     */
    private static SerialDevice matchDevice(List<SerialDevice> serialDevices, String brand, String model,
                                            String systemFirmwareName) {
        // st keeps the last entry with neither brand nor model as the general fallback, and sl
        // collects entries whose model equals this device's model.
        SerialDevice st = null;
        List<SerialDevice> sl = new ArrayList<>();
        for (SerialDevice sd : serialDevices) {
            if (CommonUtils2.objectsEqual(sd.getModel(), model)) {
                sl.add(sd);
            }
            if (sd.getBrand() == null && sd.getModel() == null) {
                st = sd;
            }
        }
        // With no model match the fallback is used; a single match is taken as it is, regardless
        // of brand or extra.
        if (sl.size() == 0) {
            return st;
        } else if (sl.size() == 1) {
            return sl.get(0);
        } else {
            // Among several model matches, preference goes first to an extra that occurs in the
            // firmware string, then to no extra with an equal brand, then to no extra and no
            // brand, and within each pass the first in list order wins. Example: with entry A
            // carrying extra "v2" and entry B of the same brand with no extra, firmware
            // "build-v2-x" picks A and firmware "build-x" picks B.
            for (SerialDevice sd : sl) {
                if (sd.getExtra() != null && systemFirmwareName != null && systemFirmwareName.contains(sd.getExtra())) {
                    return sd;
                }
            }
            for (SerialDevice sd : sl) {
                if (sd.getExtra() == null && CommonUtils2.objectsEqual(brand, sd.getBrand())) {
                    return sd;
                }
            }
            for (SerialDevice sd : sl) {
                if (sd.getExtra() == null && sd.getBrand() == null) {
                    return sd;
                }
            }
        }
        // Reached when several entries match the model but none passes the three checks.
        return st;
    }

    /**
     * 获取串口路径
     *
     * @param serial serial
     * @return path like /dev/{name}{port}
     */
    public static String getSerialPath(SerialDevice.Serial serial) {
        // Example: name "ttyS" with valid port 1 gives "/dev/ttyS1", and with an invalid port it
        // gives "/dev/ttyS"; a null entry gives an empty path.
        return serial == null ? "" : serial.isPortValid() ?
                "/dev/" + serial.getName() + serial.getPort() :
                "/dev/" + serial.getName();
    }

    /**
     * 获取串口节点
     *
     * @param serial serial
     * @return node like SERIAL-{name}-{port}
     */
    public static String getSerialKey(SerialDevice.Serial serial) {
        // Same shape as the path, with a dash before the port: "SERIAL-ttyS-1" or "SERIAL-ttyS".
        // findSerial compares device ids against this key.
        return serial == null ? "" : serial.isPortValid() ?
                "SERIAL-" + serial.getName() + "-" + serial.getPort() :
                "SERIAL-" + serial.getName();
    }

    /**
     * 申请串口权限
     *
     * @param device device
     */
    public static boolean acquirePermission(File device) {
        if (null == device || !(device.exists())) {
            return false;
        }
        boolean result = true;
        // su runs only when the node lacks read or write access for this process.
        if (!(device.canRead() && device.canWrite())) {
            try {
                Process process = Runtime.getRuntime().exec("/system/bin/su");
                // 路径加引号, 避免被 shell 解释
                String cmd = "chmod 777 '" + device.getAbsolutePath().replace("'", "'\\''") + "'\nexit\n";
                process.getOutputStream().write(cmd.getBytes());
                // Closing stdin before waitFor gives the shell end of input after exit, so waitFor
                // does not block on more commands.
                process.getOutputStream().close();
                // Success needs both a zero exit code from su and the access check passing
                // afterwards.
                result = process.waitFor() == 0 && device.canRead() && device.canWrite();
            } catch (Exception ex) {
                Logger.error("SerialUtils", "acquirePermission error -> file: "
                        + device.getAbsolutePath(), ex);
                // An exec failure, such as a missing su binary, or an interrupted wait ends here
                // as false.
                result = false;
            }
        }
        return result;
    }
}
