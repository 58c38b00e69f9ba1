/*
 * Strips a string down to its digits and its first decimal point, then cuts it to a maximum length
 * in which the point does not count when it falls within that length; null or empty input gives
 * null.
 */
package com.sankuai.erp.device.serial.customerShow.util;

/**
 * <p>
 * 小数位数截断器
 * </p>
 *
 */
public class DecimalTruncator {
    /**
     * 截断
     *
     * @param input  输入内容
     * @param maxLen 最大长度
     */
    public static String truncateDecimal(String input, int maxLen) {
        if (input == null || input.length() == 0) {
            return null;
        }

        char[] chars = input.toCharArray();
        StringBuilder buffer = new StringBuilder();
        boolean isDecimal = false;
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            // Later points are dropped, so "1.2.3" becomes "1.23", and any other non-digit
            // character is skipped.
            if (c == '.' && isDecimal) {
                continue;
            }
            else if (c == '.' && !isDecimal) {
                isDecimal = true;
                buffer.append(c);
            }
            else if (Character.isDigit(c)) {
                buffer.append(c);
            }
        }

        // When a point lies at index maxLen or earlier, one extra character is kept for it:
        // "12.3456" with maxLen 4 has its point at index 2 and becomes "12.34".
        if (isDecimal && buffer.length() > maxLen + 1 && buffer.indexOf(".") <= maxLen) {
            buffer.setLength(maxLen + 1);
            return buffer.toString();
        }

        // Otherwise the plain limit applies, e.g. "123456" with maxLen 4 gives "1234".
        if (buffer.length() > maxLen) {
            buffer.setLength(maxLen);
        }

        return buffer.toString();
    }

}
