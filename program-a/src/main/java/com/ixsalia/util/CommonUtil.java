package com.ixsalia.util;

import com.ixsalia.db.preference.IxsaliaPreferenceManager;

import java.util.Date;

/**
 * Common helpers under this name; the work is done by ToastUtil.
 */
public class CommonUtil {

    /**
     * A document number: prefix followed by the time, e.g. "RK" + "yyyyMMddHHmmssSSS".
     */
    public static String generateOrderNo(String prefix, Date date) {
        return ToastUtil.createOrderNo(prefix, date);
    }

    public static int parseInt(Object value) {
        return ToastUtil.parseInt(value);
    }

    public static String formatNumber(Object value, boolean fixedDecimals, boolean grouping) {
        return ToastUtil.formatNumber(value, fixedDecimals, grouping);
    }

    public static void showToast(int messageRes) {
        ToastUtil.showToast(messageRes);
    }

    public static boolean isEnterKey(int keyCode) {
        return ToastUtil.isEnterKey(keyCode);
    }

    /**
     * Whether no online payment has been made on this till yet.
     */
    public static boolean isFirstOnlinePay() {
        IxsaliaPreferenceManager manager = new IxsaliaPreferenceManager(GlobalConfig.INSTANCE.getApplication());
        boolean first = manager.isFirstOnlinePay();
        manager.close();
        return first;
    }

    /**
     * A scanned or typed product code without surrounding blanks; null gives "".
     */
    public static String parseCode(String code) {
        return code == null ? "" : code.trim();
    }
}
