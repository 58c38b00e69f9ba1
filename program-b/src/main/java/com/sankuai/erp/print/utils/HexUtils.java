/*
 * Formats bytes as upper-case hex pairs, each followed by a space. It also encodes strings as GBK
 * and tests single bits of a byte.
 */
package com.sankuai.erp.print.utils;

import android.text.TextUtils;

public class HexUtils {


    private static final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();

    /**
     * Prints only the first pos bytes, because i counts from 1: bytes {0x1B, 0x40, 0x0A} with pos
     * 2 give "1B 40 ". A pos of 0 or less, or above the length, gives "".
     */
    public static String toHexString(byte[] bytes, int pos) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        if (pos > bytes.length) {
            return  "";
        }
        StringBuilder sb = new StringBuilder();
        int i = 1;
        for (byte b : bytes) {
            if (i>pos) {
                break;
            }
            // Masking with 0xFF stops a negative byte from sign-extending, so (byte) 0xAB becomes
            // 171 and its high nibble 10 maps to 'A'.
            sb.append(HEX_CHARS[(b & 0xFF) >> 4]);
            sb.append(HEX_CHARS[b & 0x0F]);
            sb.append(" ");
            i++;
        }

        return sb.toString();
    }

    public static String toHexString(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(HEX_CHARS[(b & 0xFF) >> 4]);
            sb.append(HEX_CHARS[b & 0x0F]);
            sb.append(" ");
        }

        return sb.toString();
    }

    /**
     * Returns null for null or empty input, and also when encoding fails, because the exception is
     * swallowed.
     */
    public static byte[] toGbkBytes(String msg) {
        byte[] bytes = null;
        if (TextUtils.isEmpty(msg)) {
            return  bytes;
        }

        try {
            bytes = msg.getBytes("GBK");
        } catch (Exception e) {

        }

        return bytes;
    }

    /**
     * pos counts from 1 (lowest bit) to 8: for 0x05, pos 1 and pos 3 are true and pos 2 is false.
     */
    public static boolean getBit(byte by, int pos) {
        if (pos <= 0 || pos >= 9) {
            throw new AssertionError("弄啥嘞,位数!!");
        }
        byte ret = (byte) (by >> (pos - 1) & 1);
        return ret == 1;
    }
}
