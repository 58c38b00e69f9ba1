/*
 * Hashes the string's bytes, taken in the platform default charset, with MD5 and returns the
 * 16-byte digest as 32 lowercase hex digits; bytes below 0x10 get a leading zero, so 0x0a becomes
 * "0a".
 */
package com.ixsalia.codec;

public class Md5Util {
    public static String md5Hex(String src) throws java.security.NoSuchAlgorithmException {
        StringBuilder sb = new StringBuilder();
        java.security.MessageDigest md = java.security.MessageDigest
                .getInstance("MD5");
        md.update(src.getBytes());
        byte[] encryption = md.digest();

        for (int i = 0; i < encryption.length; i++) {
            if ((encryption[i] & 0xff) < 0x10) {
                sb.append("0");
            }

            sb.append(Long.toString(encryption[i] & 0xff, 16));
        }

        return sb.toString();
    }
}
