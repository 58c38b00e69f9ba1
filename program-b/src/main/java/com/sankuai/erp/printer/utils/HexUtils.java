/*
 * Formats bytes as uppercase two-digit hex, each followed by a space; for example, bytes 0x0A and
 * 0xFF give "0A FF ".
 */
package com.sankuai.erp.printer.utils;

public class HexUtils {
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static String toHexString(byte[] buf, int count) {
        // A count larger than the array yields an empty string. So does a count of zero or less,
        // because the loop breaks before the first byte.
        if ((buf == null) || (buf.length == 0) || count > buf.length) {
            return "";
        }
        StringBuilder retStr = new StringBuilder();
        int index = 1;
        for (byte b : buf) {
            if (index > count) {
                break;
            }
            // Masking with 0xFF stops sign extension: byte -1 becomes 255, whose high nibble 15
            // maps to 'F'.
            retStr.append(HEX_DIGITS[(b & 0xFF) >> 4]);
            retStr.append(HEX_DIGITS[b & 0x0F]);
            retStr.append(" ");
            index++;
        }
        return retStr.toString();
    }

    public static String toHexString(byte[] buf) {
        if ((buf == null) || (buf.length == 0)) {
            return "";
        } else {
            StringBuilder retStr = new StringBuilder();
            for (byte b : buf) {
                retStr.append(HEX_DIGITS[(b & 0xFF) >> 4]);
                retStr.append(HEX_DIGITS[b & 0x0F]);
                retStr.append(" ");
            }
            return retStr.toString();
        }
    }
}
