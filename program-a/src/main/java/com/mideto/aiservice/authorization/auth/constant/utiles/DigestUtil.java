/*
 * Hashes UTF-8 strings with a chosen MessageDigest algorithm; getMD5 turns an MD5 hash into
 * URL-safe Base64 text for use as a compact identifier.
 */
package com.mideto.aiservice.authorization.auth.constant.utiles;

import android.util.Base64;
import android.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class DigestUtil {


    public static final String MD5 = "MD5";
    public static final String SHA1 = "SHA-1";
    public static final String SHA256 = "SHA-256";

    /**
     * Source-only marker with no elements: it documents that algorithm should be one of the
     * constants above, but nothing enforces it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Algorithm {
    }

    /**
     * 使用指定摘要算法获取字符串摘要
     *
     * @param data      输入字符串数据
     * @param algorithm 使用的摘要算法
     * @return 返回字符数组摘要
     */
    public static byte[] getDigest(String data, @Algorithm String algorithm) {
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            byte[] dataBytes = data.getBytes(StandardCharsets.UTF_8);
            digest.update(dataBytes);
            return digest.digest();
        } catch (Exception ex) {
            Log.d("getDigest", "getDigest: " + ex);
        }
        // Reached when the algorithm is unknown or data is null (getBytes then throws inside the
        // try); callers get an empty array instead of an exception.
        return new byte[0];
    }

    /**
     * 使用MD5摘要算法获取字符串摘要
     *
     * @param data 输入字符串数据
     * @return 返回使用MD5对字符串摘要进行Base64编码数据
     */
    public static String getMD5(String data) {
        // A 16-byte MD5 becomes 22 characters, with - and _ in place of + and / and no padding or
        // line break; the empty array from a failed digest gives "".
        return Base64.encodeToString(getDigest(data, MD5), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }


}
