/*
 * Computes an HMAC-SHA1 of source under key, both strings converted with the platform default
 * charset, and returns Base64.encodeBytes of the result. Any exception, a null argument included,
 * yields an empty string.
 */
package com.sankuai.erp.member.sdk.net;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Mac工具类
 */
public final class HmacSHA1Util {

    private HmacSHA1Util() {}

    public static String getSignature(String source, String key) {
        try {
            SecretKeySpec signingKey = new SecretKeySpec(key.getBytes(), "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);

            return Base64.encodeBytes(mac.doFinal(source.getBytes()));
        } catch (Exception e) {
            return "";
        }
    }

}
