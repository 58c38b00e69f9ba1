/*
 * Appends log entries to a named file in the external storage root, only when cloud support is
 * enabled and storage is mounted; writeConnectLog targets connect.txt.
 */
package com.ixsalia.message.util;

import android.os.Environment;

import com.ixsalia.basic.LQKVersion;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Appends text to a file on external storage, wrapping each entry in
 * newlines.
 */
public class LogWriter {


    public static void writeConnectLog(String log) {
        appendToFile(log, "connect.txt");
    }

    public static void appendToFile(String log, String name) {
        // Returns without writing unless LQKVersion.isCloudEnabled() is true.
        if (!LQKVersion.isCloudEnabled()) {
            return;
        }
        boolean sdcardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED); // 判断sd卡是否存在

        if (sdcardExist) {
            File sdDir = Environment.getExternalStorageDirectory();
            File file = new File(sdDir, name);
            FileOutputStream fos = null;
            try {
                // Opens in append mode so earlier entries stay; a missing or unwritable file only
                // prints a stack trace.
                fos = new FileOutputStream(file, true);
                // 一条日志前后分别加上一个换行，增加可读性
                fos.write(("\n" + log + "\n\n").getBytes("UTF-8"));
                fos.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing runs in finally so the stream is released even when the write fails.
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
