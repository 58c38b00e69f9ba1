// Stand-in for the old Aliyun OSS Android SDK (com.aliyun.android, not served by any registry;
// the served com.aliyun.dpa:oss-android-sdk has another API): decrypts object bytes with the
// algorithm named in the object's metadata.
package com.aliyun.android.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class CipherUtil {

    public enum CipherAlgorithm {
        AES, DES, DESede
    }

    private CipherUtil() {
    }

    public static byte[] decrypt(byte[] data, byte[] key, CipherAlgorithm algorithm) throws Exception {
        Cipher cipher = Cipher.getInstance(algorithm.name());
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, algorithm.name()));
        return cipher.doFinal(data);
    }
}
