/*
 * Small helpers for reading short text files and parsing integers without letting exceptions reach
 * the caller. readTextFromPath and readFile return an empty string for an empty path, a null or
 * missing file, a directory or any read error, and otherwise the whole contents trimmed.
 */
package com.ixsalia.print.model.type.usb.sysfs;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class FileUtils {
    public static String readTextFromPath(String path){
        if(TextUtils.isEmpty(path)) {
            return "";
        }
        File f = new File(path);

        return readFile(f);
    }

    public static int parseInt(String number) {
        return parseInt(number, 0, 10);
    }

    public static int parseInt(String number, int radix) {
        return parseInt(number, 0, radix);
    }

    /**
     * Null or malformed input, such as "0x81" with radix 16, returns def instead of throwing.
     */
    public static int parseInt(String number, int def, int radix){
        int iNumber;
        try {
            iNumber = Integer.parseInt(number, radix);
        } catch (NumberFormatException e) {
            iNumber = def;
        }
        return iNumber;
    }

    public static String readFile(File file){
        if (file == null) {
            return "";
        }
        if (!file.exists()) {
            return "";
        }
        if (file.isDirectory()) {
            return "";
        }

        StringBuffer buffer = new StringBuffer(1000);
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            char[] tmp = new char[1024];
            int count;
            while ((count = reader.read(tmp)) != -1) {
                buffer.append(String.valueOf(tmp, 0, count));
                tmp = new char[1024];
            }
            reader.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";

        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }

        // Trimming removes a trailing newline, without which parseInt would reject text such as 81
        // followed by a line break.
        return buffer.toString().trim();
    }
}
