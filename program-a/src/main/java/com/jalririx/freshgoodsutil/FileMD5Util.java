package com.jalririx.freshgoodsutil;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * <p>
 * Compute the MD5 of the file
 * </p>
 * 计算文件的MD5
 */
public class FileMD5Util {
    private static final String TAG = "FileMD5Util";

    private FileMD5Util() {
    }

    /**
     * Calculate the MD5 of the file
     *
     * @param file file to hash
     * @return upper-case hex MD5, or null on failure
     */
    public static String calcMD5(File file) {
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            return calcMD5(fileInputStream);
        } catch (IOException e) {
            Log.e(TAG, "calcMD5:", e);
            return null;
        }
    }

    /**
     * MD5 Encode Dictionary
     */
    private static final char[] hexCode = "0123456789ABCDEF".toCharArray();

    private static final int MAX_SIZE = 8192;

    /**
     * Converts data into a hexadecimal string.
     * </p>
     * 把数据转换成十六进制字符串。
     *
     * @param bs Data to be converted.
     *           </p>
     *           需要转换的数据。
     * @return Upper-case hexadecimal string.
     */
    private static String toHexString(byte[] bs) {
        StringBuilder r = new StringBuilder(2 * bs.length);
        for (byte b : bs) {
            r.append(hexCode[(b >> 4) & 0xF]);
            r.append(hexCode[b & 0xF]);
        }
        return r.toString();
    }

    /**
     * Compute the MD5 of the file.
     * </p>
     * 计算文件的MD5。
     *
     * @param in Stream.
     *           </p>
     *           流。
     * @return File MD5.
     * </p>
     * 文件的MD5。
     */
    private static String calcMD5(InputStream in) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[MAX_SIZE];
            int overRead;
            while ((overRead = in.read(buffer)) > 0) {
                digest.update(buffer, 0, overRead);
            }
            return toHexString(digest.digest());
        } catch (Exception e) {
            Log.e(TAG, "calcMD5 error", e);
            return null;
        }
    }
}
