/*
 * Computes MD5 digests of a byte array, either as 16 raw bytes or as 32 lowercase hex characters;
 * both methods return null if any exception is thrown.
 */
package com.sankuai.erp.member.sdk.utils;

import java.security.MessageDigest;

/**
 * Description: MD5 加密算法
 */

public final class MemberMD5 {

    private MemberMD5() {
    }

    public final static String getMessageDigest(byte[] buffer) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(buffer);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (byte byte0 : md) {
                // The byte is sign-extended to int, so the mask keeps only the high nibble: -93
                // (0xA3) yields 0xA and then 3, giving "a3".
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            return null;
        }
    }

    public final static byte[] getRawDigest(byte[] buffer) {
        try {

            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(buffer);
            return md.digest();
        } catch (Exception e) {
            return null;
        }
    }
}
