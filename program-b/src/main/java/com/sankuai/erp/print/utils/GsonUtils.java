/*
 * Shares one Gson instance, built lazily, that writes null fields and formats dates as "yyyy-MM-dd
 * HH:mm:ss". All JSON conversion here, including the alias methods, goes through getGson.
 */
package com.sankuai.erp.print.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

public class GsonUtils {

    private static final JsonParser jsonParser = new JsonParser();
    private static Gson gson = null;

    /**
     * Double-checked locking: the first check skips the lock once the instance is built, and the
     * second stops two threads from both building it.
     */
    public static Gson getGson() {
        if (null != gson) {
            return gson;
        }
        synchronized (GsonUtils.class) {
            if (null != gson) {
                return gson;
            }
            gson = new GsonBuilder()
                    .serializeNulls()
                    .setDateFormat("yyyy-MM-dd HH:mm:ss")
                    .create();
        }
        return gson;
    }


    /**
     * Malformed JSON reaches the caller as JsonSyntaxException.
     */
    public static <T> T fromJson(String json, Class<T> classOfT) throws JsonSyntaxException {
        return getGson().fromJson(json, classOfT);
    }

    public static String toJson(Object src) {
        return getGson().toJson(src);
    }


    // region names the callers use for the methods above--------

    public static String toJson3(Object src) {
        return toJson(src);
    }

    public static <T> T fromJson4(String json, Class<T> classOfT) throws JsonSyntaxException {
        return fromJson(json, classOfT);
    }
    // endregion--------
}
