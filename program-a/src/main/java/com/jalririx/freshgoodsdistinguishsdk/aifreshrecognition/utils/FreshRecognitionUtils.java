/*
 * Static helpers read JSON from Android assets or file paths, write a JSONObject to a file, and
 * format or compare timestamps. The two time helpers share the default pattern yyyyMMddHHmmssSSS,
 * so a string from getNowTime() can be passed straight to calTimeInterval. Failures are handled in
 * different ways: the asset loader logs IO errors but throws JSONException, the path loaders
 * return null, and the writer passes IOException on to the caller.
 */
package com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.utils;

import android.content.Context;
import android.util.Log;

import com.shuilan.loglib.CLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FreshRecognitionUtils {

    private static final String TAG = "FreshRecognitionUtils";

    private FreshRecognitionUtils() {

    }
    /**
     * 读取json文件
     */
    public static JSONObject loadJSONObject(String jsonPath, Context context) throws JSONException {
        StringBuilder sb = new StringBuilder();
        try (InputStream inputStream = context.getAssets().open(jsonPath);
             BufferedReader br = new BufferedReader(new InputStreamReader(inputStream))) {
            String line;
            // Lines are joined with no separator. A read error only logs, so a partial or empty
            // buffer still reaches the parser, and an empty one makes JSONObject throw.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        }catch (IOException e){
            Log.e(TAG,e.toString());
        }
        return new JSONObject(sb.toString());
    }

    /**
     * 写入json文件
     */
    public static boolean writeJsonFile(String jsonPath, JSONObject jsonObject) throws IOException {
        boolean writeResult = true;
        File file = new File(jsonPath);
        // If createNewFile returns false, nothing is written and false is returned. An existing
        // file is truncated and overwritten.
        if(!file.exists()){
            writeResult = file.createNewFile();
        }
        if(writeResult){
            try (FileOutputStream fos = new FileOutputStream(file)) {
                // The bytes use the platform default charset, while the path loaders below decode
                // as UTF-8.
                fos.write(jsonObject.toString().getBytes());
                fos.flush();
            }
        }
        return writeResult;
    }

    /**
     * 读取json文件
     */
    public static JSONObject loadJSONObject(String jsonPath) {
        try (InputStreamReader isr = new InputStreamReader(new FileInputStream(jsonPath), StandardCharsets.UTF_8)){
            int data;
            StringBuilder builder = new StringBuilder();
            // Each read returns one UTF-16 char, or -1 at end of stream. A missing file or bad
            // JSON leads to the null return below.
            while ((data = isr.read()) != -1) {
                builder.append((char) data);
            }
            return new JSONObject(builder.toString());
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 读取json文件
     */
    public static JSONArray loadJSONArray(String jsonPath) {
        try (InputStreamReader isr = new InputStreamReader(new FileInputStream(jsonPath), StandardCharsets.UTF_8)){
            int data;
            StringBuilder builder = new StringBuilder();
            while ((data = isr.read()) != -1) {
                builder.append((char) data);
            }
            return new JSONArray(builder.toString());
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取现在时刻
     */
    public static String getNowTime(String format) {
        Date now = new Date();
        // A new formatter is built on each call, using the default locale and time zone. An
        // invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(format).format(now);
    }

    /**
     * 获取现在时刻 默认格式yyyyMMddHHmmssSSS
      */
    public static String  getNowTime() {
        return getNowTime("yyyyMMddHHmmssSSS");
    }

    /**
     * 获取两个时间差(日)
     */
    public static int calTimeInterval(String startTime, String endTime, String format) {
        long days = 0;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
            Date start = simpleDateFormat.parse(startTime);
            Date end = simpleDateFormat.parse(endTime);
            if (start != null && end != null) {
                // Integer division truncates toward zero, so a gap of 36 hours gives 1 and an end
                // 36 hours before the start gives -1. 1000*60*60*24 is 86,400,000, which fits in
                // an int.
                days = (end.getTime() - start.getTime()) / (1000 * 60 * 60 * 24);
            }
        } catch (ParseException e) {
            // On a parse failure, days stays 0, which looks the same as a gap of under one day.
            CLog.e("Parse time format failed. Exception: " + e.toString());
        }
        return (int) days;
    }

    /**
     * 获取两个时间差 默认格式 yyyyMMddHHmmssSSS
     */
    public static int calTimeInterval(String startTime, String endTime) {
        return calTimeInterval(startTime, endTime, "yyyyMMddHHmmssSSS");
    }
}
