/*
 * Paths come from a process-wide counter, the time and a tag, so each call yields a new file name.
 * Writes overwrite that file and report success as a boolean instead of throwing.
 */
package com.ixsalia.message.write;

import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

/**
 * File-side storage helpers for the message write path: builds the
 * target file path on external storage and writes text or bytes to it.
 */
public class MessageFileStore {

    /**
     * Incremented once per buildFilePath call, which keeps names distinct when two calls share the
     * same millisecond.
     */
    public static AtomicLong sequence = new AtomicLong();

    public static boolean writeText(String message, String path) {
        // Uses the platform default charset.
        return writeBytes(message.getBytes(), path);
    }

    public static String buildFilePath(long time, String tag) {
        String fileNamePrefix = time + "";
        boolean canCache = false;
        String sdcardState = Environment.getExternalStorageState();
        if (sdcardState.equals(Environment.MEDIA_MOUNTED)) {
            canCache = true;
        }
        // Returns null when external storage is not mounted, so the caller gets no path to write
        // to.
        if (canCache) {
            File sdDir = Environment.getExternalStorageDirectory();//获取跟目录
            File dir = new File(sdDir, "/ixsalia/" + "message_" + tag);
            try {
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The name is counter, time and tag joined: counter 3, time 1000 and tag WRITE give
            // "31000WRITE" under ixsalia/message_WRITE.
            File path = new File(dir, String.valueOf(sequence.incrementAndGet()) + time + tag);
            return path.getAbsolutePath();
        } else {
            return null;
        }
    }

    public static boolean writeBytes(byte[] data, String path) {
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            // Opens without append, so an existing file at the path is replaced.
            fos = new FileOutputStream(path);
            bos = new BufferedOutputStream(fos);
            bos.write(data);
            // True is returned once the data is buffered; the finally block then flushes and
            // closes both streams.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bos != null) {
                    bos.flush();
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
