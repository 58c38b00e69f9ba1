package com.sankuai.erp.member.sdk.net;

/**
 * Base64 text of request signatures (no line breaks).
 */
final class Base64 {

    private Base64() {
    }

    static String encodeBytes(byte[] source) {
        return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
    }
}
