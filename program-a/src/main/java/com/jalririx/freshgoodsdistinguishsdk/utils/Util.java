/*
 * Groups separate helpers used across the SDK: validating digit strings, hashing files and strings
 * with MD5, pruning folders and estimating their size, reading key=value text files,
 * Base64-encoding images, probing connectivity by ping, checking runtime permissions and saving
 * JPEGs. On failure, most methods return null, false, "" or the path rather than throwing.
 * Instance methods are reached through the INSTANCE enum singleton; deletePicturesForOldestHalf
 * and getFolderSize are static.
 */
package com.jalririx.freshgoodsdistinguishsdk.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.shuilan.loglib.CLog;
import com.jalririx.freshgoodsutil.FileUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public enum Util {
    INSTANCE;

    private static final String TAG = "Util";

    /**
     * isPermissionAllGranted requires every entry here to be granted.
     */
    private static final String[] PERMISSIONS_NEEDED = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Accepts only ASCII digits, at most 20 of them. The empty string passes because [0-9]*
     * matches it, and a null value throws.
     */
    public boolean formatCheck(String value) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(value);
        if (!isNum.matches()) {
            return false;
        }

        return value.length() <= 20;
    }

    /**
     * Reads the file in 1 KB chunks, so memory use does not grow with file size. Returns 32
     * lowercase hex digits, or null when the path is not a regular file or reading fails.
     */
    public String getFileMD5(File file) {
        if (!file.isFile()) {
            return null;
        }

        try (FileInputStream fis = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("md5");
            byte[] buffer = new byte[1024];

            int len;

            while ((len = fis.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }

            byte[] bytes = digest.digest();
            StringBuilder md5Str = new StringBuilder();
            for (byte b : bytes) {
                // Masking maps a signed byte to 0–255, so byte -1 becomes "ff". A single-digit
                // result such as "a" is padded to "0a" to keep two characters per byte.
                int temp = b & 0xFF;
                String hex = Integer.toHexString(temp);

                if (hex.length() == 1) {
                    md5Str.append("0").append(hex);
                } else {
                    md5Str.append(hex);
                }
            }

            return md5Str.toString();
        } catch (Exception exception) {
            return null;
        }
    }


    /**
     * Returns uppercase hex, unlike the lowercase getFileMD5, and hashes the bytes of the string
     * in the platform default charset.
     */
    public String getStringMD5(String parm) {
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            byte[] bytes = instance.digest(parm.getBytes());
            StringBuilder md5Str = new StringBuilder();
            for (byte b : bytes) {
                // %X drops leading zeros, so a '0' is written first for values below 0x10.
                if ((b & 0xFF) < 0x10) {
                    md5Str.append("0");
                }
                md5Str.append(String.format("%X", b & 0xFF));
            }
            return md5Str.toString();
        } catch (Exception ex) {
            return null;
        }
    }


    /**
     * Deletes the older half of the direct children by last-modified time, rounding down, so 7
     * entries lose 3. Subfolders count as entries and are also passed to FileUtil.delete.
     */
    public static void deletePicturesForOldestHalf(File file) {
        File[] files = file.listFiles();
        if (files == null) {
            return;
        }
        // Returns the sign of the difference rather than casting the long difference to int, which
        // could overflow.
        Arrays.sort(files, (file1, file2) -> {
            long diff = file1.lastModified() - file2.lastModified();
            if (diff > 0) {
                return 1;
            } else if (diff == 0) {
                return 0;
            } else {
                return -1;
            }
        });
        int limit = files.length / 2;
        for (int i = 0; i < limit; i++) {
            FileUtil.delete(files[i]);
        }
    }

    /**
     * Each line is split on '=': the key is the part before the first '=', and the value runs to
     * the next '=' if there is one. A line with no value throws ArrayIndexOutOfBoundsException,
     * which is caught and logged, so the entries read up to that line are kept. A later line with
     * the same key overwrites an earlier one.
     */
    public String getValueByKeyFromFile(String fileName, String key) {
        File file = new File(fileName);
        if (!file.exists() || key == null) {
            return null;
        }

        Map<String, String> deviceInfoMap = new HashMap<>();
        try (InputStreamReader fin = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8);
             BufferedReader reader = new BufferedReader(fin)) {
            String temp = null;
            while ((temp = reader.readLine()) != null) {
                String[] deviceInfoArray = temp.split("=");
                deviceInfoMap.put(deviceInfoArray[0], deviceInfoArray[1]);
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        return deviceInfoMap.get(key);
    }

    /**
     * Counts only direct children and uses File.length for each, which does not give a subfolder's
     * content size. With more than 10 entries it extrapolates from the first 10 in listFiles
     * order: if they total 1000 bytes and there are 25 entries, the result is 100 * 25 = 2500.
     */
    public static long getFolderSize(File file) {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            if (fileList == null) {
                return 0L;
            }
            if (fileList.length <= 10) {
                for (File item : fileList) {
                    size = size + item.length();
                }
            } else {
                // estimate from the average size of the first 10 files
                for (int i = 0; i < 10; i++) {
                    size = size + fileList[i].length();
                }
                long average = size / 10;
                return average * fileList.length;
            }
        } catch (Exception e) {
        }
        return size;
    }

    public String imageToBase64(String filePath) {
        String data = null;

        try (FileInputStream fin = new FileInputStream(filePath)) {
            // The buffer is sized by available() and filled with a single read. An empty file or
            // any error returns null.
            byte[] buffer = new byte[fin.available()];
            int length = fin.read(buffer);

            if (length > 0) {
                data = Base64.encodeToString(buffer, Base64.DEFAULT);
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        return data;
    }

    public String imgToBase64String(Bitmap bmp) {
        String result = "";
        if (bmp != null) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // Uses JPEG quality 80, while saveImage uses 100; a null bitmap yields "" rather than
            // null.
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);

            byte[] byteArray = outputStream.toByteArray();
            result = Base64.encodeToString(byteArray, Base64.DEFAULT);
        }

        return result;
    }

    /**
     * Runs the system ping with three packets and treats exit code 0 as connected. It blocks the
     * calling thread until ping exits.
     */
    public boolean isNetworkConnected() {
        int result = -1;
        Runtime runtime = Runtime.getRuntime();
        try {
            Process process = runtime.exec("ping -c 3 " + "aiscale.example");
            result = process.waitFor();
            CLog.i("Process result:" + result);
        } catch (InterruptedException e1) {
            CLog.e(e1.toString());
            // Restores the interrupt flag so callers can still see the interruption.
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            CLog.e(e.toString());
        }

        return result == 0;
    }

    public boolean isPermissionAllGranted(Context context) {
        for (String permission : PERMISSIONS_NEEDED) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    public String saveImage(Bitmap bitmap, String folderPath, String imageName) {
        File folder = new File(folderPath);
        // mkdir creates only the last folder level; if parent folders are missing, the write below
        // fails and is only logged.
        if (!folder.exists()) {
            folder.mkdir();
        }

        File image = new File(folder, imageName);
        try {
            FileOutputStream outputStream = new FileOutputStream(image);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

            outputStream.flush();
            outputStream.close();
        } catch (IOException io) {
            CLog.e(io.toString());
        }

        // The path is returned even when writing failed, so it does not signal success.
        return image.getPath();
    }
}
