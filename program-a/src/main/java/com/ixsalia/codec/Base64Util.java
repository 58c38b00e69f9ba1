/*
 * Converts between byte arrays and standard Base64 text that uses the '+' and '/' alphabet with
 * '=' padding. A static initializer fills a 128-entry decode table and a 64-entry encode table,
 * and both methods read them. decode first strips spaces, tabs, CR and LF. It then reads four
 * characters at a time and handles the last group separately so padding can be checked. It returns
 * null instead of throwing on malformed input, while encode packs each three bytes into four
 * characters and pads the final group.
 */
package com.ixsalia.codec;

import com.ixsalia.util.log.AppLogger;

/**
 * Base64编码解码工具类
 */

public final class Base64Util {

    /**
     * 解码表
     */
    private static final byte[] DECODE_TABLE = new byte[128];

    /**
     * 编码表
     */
    private static final char[] ENCODE_TABLE = new char[64];

    static {
        int i, j;
        for (i = 0; i < 128; i++) {
            DECODE_TABLE[i] = -1;
        }
        for (i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }

        for (i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }

        for (i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }

        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        // The two tables are inverses: 'A'..'Z' map to 0..25, 'a'..'z' to 26..51 and '0'..'9' to
        // 52..61; every other ASCII code, '=' included, decodes to -1.
        for (i = 0; i <= 25; i++)
            ENCODE_TABLE[i] = (char) ('A' + i);

        for (i = 0, j = 26; i + j <= 51; i++)
            ENCODE_TABLE[i + j] = (char) ('a' + i);

        for (i = 0, j = 52; i + j <= 61; i++)
            ENCODE_TABLE[i + j] = (char) ('0' + i);

        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    /**
     * 判定字符是否是base64字符
     * @param c
     * @return boolean
     */
    private static boolean isValidChar(char c) {
        return ((c < 128) && DECODE_TABLE[c] != -1);
    }

    /**
     * 去除空字符
     * @param data
     * @return int
     */
    private static int stripWhitespace(char[] data) {
        // Compacts the array in place, moving each non-whitespace char left over the skipped ones;
        // slots from the returned count onward keep stale characters, so callers read only that
        // many.
        int d = 0;
        if (data == null)
            return 0;
        int s = 0;
        for (int len = data.length; s < len; ++s) {
            if (!isWhitespace(data[s])) {
                data[d++] = data[s];
            }
        }
        return d;
    }

    /**
     * 判定字符是否是结尾空字符
     * @param c
     * @return boolean
     */
    private static boolean isPadding(char c) {
        return ((c == '='));
    }

    /**
     * 判定字符是否是空字符
     * @param c
     * @return boolean
     */
    private static boolean isWhitespace(char c) {
        return (c == ' ' || c == '\r' || c == '\n' || c == '\t');
    }

    /**
     * 将base64字符解码成字节数组
     * @param encoded
     * @return
     */
    public static byte[] decode(String encoded) {
        if (encoded == null)
            return null;

        char[] buffer = encoded.toCharArray();
        int sepCnt = stripWhitespace(buffer);
        // Only whole four-character groups are accepted once whitespace is gone, so 'TWE' returns
        // null.
        if (sepCnt % 4 != 0)
            return null;

        // This is the size with no padding; when the final group is padded, the method copies into
        // a shorter array further down.
        int len = (sepCnt / 4) * 3;
        if (len == 0)
            return new byte[0];

        byte[] temp = new byte[len];

        len = sepCnt / 4 - 1;
        int i = 0;
        int k = 0;
        for (int l = 0; l < len; l++) {
            char c1 = buffer[i++];

            if (!isValidChar(c1)) {
                return null;
            }

            char c2 = buffer[i++];

            if (!isValidChar(c2)) {
                return null;
            }

            char c3 = buffer[i++];

            if (!isValidChar(c3)) {
                return null;
            }

            char c4 = buffer[i++];

            if (!isValidChar(c4)) {
                return null;
            }

            byte b1 = DECODE_TABLE[c1];
            byte b2 = DECODE_TABLE[c2];
            byte b3 = DECODE_TABLE[c3];
            byte b4 = DECODE_TABLE[c4];

            // Four 6-bit values become three bytes: b1 with the top 2 bits of b2, the low 4 bits
            // of b2 with the top 4 of b3, then the low 2 of b3 with b4; the byte casts drop bits
            // shifted above 8.
            temp[k++] = (byte) (b1 << 2 | b2 >> 4);
            temp[k++] = (byte) ((b2 & 0xf) << 4 | (b3 >> 2) & 0xf);
            temp[k++] = (byte) (b3 << 6 | b4);

        }

        char c1 = buffer[i++];

        if (!isValidChar(c1)) {
            return null;
        }

        char c2 = buffer[i++];

        if (!isValidChar(c2)) {
            return null;
        }

        byte d1 = DECODE_TABLE[c1];
        byte d2 = DECODE_TABLE[c2];

        c1 = buffer[i++];
        c2 = buffer[i++];

        if ((isValidChar(c1)) && (isValidChar(c2))) {

            byte d3 = DECODE_TABLE[c1];
            byte d4 = DECODE_TABLE[c2];

            temp[k++] = (byte) (d1 << 2 | d2 >> 4);
            temp[k++] = (byte) ((d2 & 0xf) << 4 | d3 >> 2 & 0xf);
            temp[k++] = (byte) (d3 << 6 | d4);
            AppLogger.INSTANCE.debugMessage(temp.toString());
            return temp;

        }

        // With '==' only one byte remains, and the unused low 4 bits of the second character must
        // be zero or the input is rejected.
        if (isPadding(c1) && isPadding(c2)) {
            if ((d2 & 0xf) != 0) {
                return null;
            }
            byte out[] = new byte[len * 3 + 1];
            System.arraycopy(temp, 0, out, 0, len * 3);
            out[k] = (byte) (d1 << 2 | d2 >> 4);

            return out;

        }

        // With one '=' two bytes remain: for 'TWE=', 'T'=19 and 'W'=22 give 19<<2 | 22>>4 = 77,
        // then 'E'=4 passes the low-2-bit check and gives (22&0xf)<<4 | 4>>2 = 97, so the result
        // is {77, 97}.
        if (!isPadding(c1) && isPadding(c2)) {

            byte d3 = DECODE_TABLE[c1];

            if ((d3 & 0x3) != 0) {
                return null;
            }

            byte out[] = new byte[len * 3 + 2];
            System.arraycopy(temp, 0, out, 0, len * 3);
            out[k] = (byte) (d1 << 2 | d2 >> 4);
            out[k + 1] = (byte) (d3 >> 2 & 0xf | (d2 & 0xf) << 4);
            return out;

        }

        // Any other final pair, such as '=' followed by an alphabet character, is rejected.
        return null;
    }

    public static String encode(byte[] data) {
        if (data == null)
            return null;
        int size = data.length * 8;
        if (size == 0)
            return "";

        // r is the leftover bit count, 0, 8 or 16: for 4 bytes, size 32 gives n = 1 full group and
        // r = 8, so 8 characters are allocated.
        int r = size % 24;
        int n = size / 24;
        char[] encodedData = null;
        if (r != 0)
            encodedData = new char[(n + 1) * 4];
        else
            encodedData = new char[n * 4];
        int i = 0;
        int k = 0;
        for (int l = 0; l < n; l++) {
            byte d1 = data[i++];
            byte d2 = data[i++];
            byte d3 = data[i++];
            byte d4 = (byte) (d2 & 0xf);
            byte d5 = (byte) (d1 & 3);
            // Bytes are signed, so for negative values the arithmetic shift copies sign bits and
            // the XOR clears them from the 6-bit result; for 0xFF, -1 >> 2 ^ 0xc0 casts to 63,
            // which is '/'.
            byte b1 = (byte) ((d1 & 0xffffff80) == 0 ? d1 >> 2 : d1 >> 2 ^ 0xc0);

            byte b2 = (byte) ((d2 & 0xffffff80) == 0 ? d2 >> 4 : d2 >> 4 ^ 0xf0);

            byte b3 = (byte) ((d3 & 0xffffff80) == 0 ? d3 >> 6 : d3 >> 6 ^ 0xfc);

            // For example 'M','a','n' (77, 97, 110) give indexes 19, 22, 5 and 46, which spell
            // "TWFu".
            encodedData[k++] = ENCODE_TABLE[b1];
            encodedData[k++] = ENCODE_TABLE[b2 | d5 << 4];
            encodedData[k++] = ENCODE_TABLE[b3 | d4 << 2];
            encodedData[k++] = ENCODE_TABLE[d3 & 0x3f];
        }

        // A single leftover byte gives its top 6 bits in one character and its low 2 bits, shifted
        // up, in the next, followed by two '='.
        if (r == 8) {
            byte d1 = data[i++];
            byte b3 = (byte) (d1 & 3);
            byte b1 = (byte) ((d1 & 0xffffff80) == 0 ? d1 >> 2 : d1 >> 2 ^ 0xc0);

            encodedData[k++] = ENCODE_TABLE[b1];
            encodedData[k++] = ENCODE_TABLE[b3 << 4];
            encodedData[k++] = '=';
            encodedData[k++] = '=';
        } else if (r == 16) {
            byte d1 = data[i++];
            byte d2 = data[i++];
            byte d6 = (byte) (d2 & 0xf);
            byte d5 = (byte) (d1 & 3);
            byte b1 = (byte) ((d1 & 0xffffff80) == 0 ? d1 >> 2 : d1 >> 2 ^ 0xc0);

            byte b2 = (byte) ((d2 & 0xffffff80) == 0 ? d2 >> 4 : d2 >> 4 ^ 0xf0);

            encodedData[k++] = ENCODE_TABLE[b1];
            encodedData[k++] = ENCODE_TABLE[b2 | d5 << 4];
            encodedData[k++] = ENCODE_TABLE[d6 << 2];
            encodedData[k++] = '=';
        }

        return new String(encodedData);
    }
}
