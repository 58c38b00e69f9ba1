package com.sankuai.erp.device.util;

/**
 * Hex工具类
 */
public class HexDump {
    private final static char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * 将byte转成十六进制字符串（按照空格来切分）
     *
     * @param buf       数据缓冲区
     * @param maxLength 最大长度
     */
    public static String toHexString(byte[] buf, int maxLength) {
        if (buf == null || buf.length == 0) {
            return "";
        }
        // A maxLength above the array length is capped to the array length. A maxLength of 0
        // or less also yields "".
        if (maxLength > buf.length) {
            maxLength = buf.length;
        }
        StringBuilder sb = new StringBuilder();
        int current = 1;
        for (byte b : buf) {
            // 长度超过maxLength，停止转换
            if (current > maxLength) {
                break;
            }
            // High nibble, then low nibble, then a space: {0x0A, 0xFF} -> "0A FF ".
            sb.append(HEX_DIGITS[(b & 0xff) >> 4]).append(HEX_DIGITS[b & 0x0f]);
            sb.append(" ");
            current++;
        }

        return sb.toString();
    }

}
