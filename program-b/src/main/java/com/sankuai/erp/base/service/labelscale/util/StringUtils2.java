/*
 * Stateless static helpers that prepare text and bytes for sending. truncate caps a string's
 * length, and toGbCodeString turns each character into a four-digit code derived from its GB2312
 * bytes. appendSuffix adds ControlCodes.codes to a byte array through concat, which copies both
 * inputs into a new array.
 */
package com.sankuai.erp.base.service.labelscale.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.labelscale.ControlCodes;

/**
 * 字符串处理工具类
 */
public final class StringUtils2 {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static String truncate(String data, int maxLength) {
        if (PatchProxy.isSupport(new Object[]{data, new Integer(maxLength)}, null, changeQuickRedirect, true, "b9d44429d0a69a9e6726672aed2e29ee", 4611686018427387904L, new Class[]{String.class, Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{data, new Integer(maxLength)}, null, changeQuickRedirect, true, "b9d44429d0a69a9e6726672aed2e29ee", new Class[]{String.class, Integer.TYPE}, String.class);
        }
        // Null and empty input are returned unchanged, so null passes straight through.
        if (TextUtils.isEmpty(data)) {
            return data;
        }
        if (data.length() <= maxLength) {
            return data;
        } else {
            // A negative maxLength throws StringIndexOutOfBoundsException here, while 0 returns
            // the empty string.
            return data.substring(0, maxLength);
        }
    }

    public static String toGbCodeString(String str) {


        if (PatchProxy.isSupport(new Object[]{str}, null, changeQuickRedirect, true, "be8772860c2a6962387be4db230fa4dc", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{str}, null, changeQuickRedirect, true, "be8772860c2a6962387be4db230fa4dc", new Class[]{String.class}, String.class);
        }
        try {
            // A null str throws NullPointerException inside the try, so the method ends by
            // returning the empty string.
            int len = str.length();
            int[] e = new int[len];
            for (int i = 0; i < str.length(); i++) {
                char ch = str.charAt(i);
                char[] tmp = new char[1];
                tmp[0] = ch;
                String s = new String(tmp);
                byte[] b = s.getBytes("gb2312");
                if (b.length == 2) {
                    // Two-byte characters give area*100+position. The & applies after the
                    // subtraction and removes sign extension. For example, 啊 is B0 A1, so
                    // (-80-160)&0xff is 16 and the second byte gives 1, for 1601.
                    e[i] = ((b[0] - 0xa0 & 0xff) * 100 + (b[1] - 0xa0 & 0xff));
                } else {
                    // Single-byte characters map to 300 plus their offset from 0x20. For example,
                    // 'A' (0x41) gives 300+33 = 333.
                    e[i] = 300 + (b[0] - 0x20 & 0xff);
                }
            }
            StringBuffer gbString = new StringBuffer();
            for (int cs : e) {
                // Each value is zero-padded to four digits, so 'A' adds 0333 and the output is
                // four digits per character.
                gbString.append(String.format("%04d", cs));
            }
            return gbString.toString();
        } catch (Exception e) {
        }

        // Reached only when something inside the try threw.
        return "";
    }

    public static byte[] appendSuffix(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, null, changeQuickRedirect, true, "d6583eb6ee63d9dfe74257d7af6b6005", 4611686018427387904L, new Class[]{byte[].class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{data}, null, changeQuickRedirect, true, "d6583eb6ee63d9dfe74257d7af6b6005", new Class[]{byte[].class}, byte[].class);
        }
        return concat(data, ControlCodes.codes);
    }

    public static byte[] concat(byte[] data, byte[] sufData) {
        if (PatchProxy.isSupport(new Object[]{data, sufData}, null, changeQuickRedirect, true, "3bb0199764df2c50280af585fba748ef", 4611686018427387904L, new Class[]{byte[].class, byte[].class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{data, sufData}, null, changeQuickRedirect, true, "3bb0199764df2c50280af585fba748ef", new Class[]{byte[].class, byte[].class}, byte[].class);
        }
        // A null in either array throws NullPointerException. The result holds data first, then
        // the suffix.
        byte[] newData = new byte[data.length + sufData.length];
        System.arraycopy(data, 0, newData, 0, data.length);
        System.arraycopy(sufData, 0, newData, data.length, sufData.length);
        return newData;
    }

}
