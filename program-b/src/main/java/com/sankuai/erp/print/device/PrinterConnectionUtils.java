/*
 * Helpers for the printer driver layer: classifying a printer address into a connection type,
 * finding a driver context by device id, and pulling a JavaScript variable's value out of an HTML
 * response.
 */
package com.sankuai.erp.print.device;

import android.text.TextUtils;

import com.sankuai.erp.print.driver.PrinterContext;
import com.sankuai.erp.print.utils.CollectionUtils;
import com.sankuai.erp.print.utils.CommonUtils2;
import com.sankuai.erp.print.utils.TextWidthUtils;

import java.util.List;

/**
 * @Description 打印机驱动相关工具类<br/>
 */
public class PrinterConnectionUtils {

    /**
     * 根据地址获取打印机连接类型
     * 1. Serial - 有线串口连接
     * 2. Bluetooth - 蓝牙连接
     * 3. sunmi - 商米打印机
     * 4. USB - USB连接，以 "/" 开头
     * 5. ACR-PRINTER
     * 6. Network - WLAN局域网连接
     */
    public static String getConnectionType(final String address) {
        // The tests run in order and the first hit wins, so an address containing SERIAL is typed
        // SERIAL even if it also contains BLUETOOTH.
        if (address.contains("SERIAL")) {
            return "SERIAL";
        } else if (address.contains("BLUETOOTH")) {
            return "BLUETOOTH";
        } else if (address.contains("")) {
            return "SUNMI";
        } else if (address.startsWith("/")) {
            return "USB";
        } else if (CommonUtils2.objectsEqual(address, "ACR-PRINTER")) {
            return "ACR-PRINTER";
        } else {
            return "NETWORK";
        }
    }

    public static PrinterContext findDriver(List<PrinterContext> printerContextList, String deviceId) {

        // A null or empty id or list returns null; otherwise the first context whose device id
        // equals deviceId is returned.
        if (TextUtils.isEmpty(deviceId) || CollectionUtils.isAnyEmpty(printerContextList)) {
            return null;
        }

        for (PrinterContext pc : printerContextList) {

            if (CommonUtils2.objectsEqual(pc.getDeviceId(), deviceId)) {
                return pc;
            }
        }

        return null;
    }

    public static String extractJsVariable(String responseString, String varName) {

        if (TextUtils.isEmpty(responseString) || TextUtils.isEmpty(varName)) return "";

        String remove = responseString.replaceAll("</?SCRIPT.*?>", "")
                .replaceAll("", "")
                .replaceAll("", "");

        String lastMatch = TextWidthUtils.findLastMatch("var\\s" + varName + "", remove);

        if (TextUtils.isEmpty(lastMatch)) {
            return "";
        }

        String[] split = lastMatch.split("=");

        if (split.length != 2 || TextUtils.isEmpty(split[1])) {
            return "";
        }

        return split[1].replace(";", "").replace("'", "").trim();
    }
}
