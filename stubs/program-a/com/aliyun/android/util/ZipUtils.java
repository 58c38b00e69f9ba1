// Stand-in for the old Aliyun OSS Android SDK (com.aliyun.android, not served by any registry;
// the served com.aliyun.dpa:oss-android-sdk has another API): unpacks an object stored as a zip
// archive: the bytes of its entries, one after another.
package com.aliyun.android.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipInputStream;

public final class ZipUtils {

    private ZipUtils() {
    }

    public static byte[] unzip(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data))) {
            byte[] buffer = new byte[8192];
            while (zip.getNextEntry() != null) {
                int n;
                while ((n = zip.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        }
        return out.toByteArray();
    }
}
