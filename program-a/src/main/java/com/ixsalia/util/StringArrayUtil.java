package com.ixsalia.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists of strings built from string resource ids.
 */
public class StringArrayUtil {

    /**
     * The strings of the given ids, in the same order.
     */
    public static List<String> getStringListById(Context context, int[] ids) {
        List<String> list = new ArrayList<>();
        for (int id : ids) {
            list.add(context.getString(id));
        }
        return list;
    }

    /**
     * The string at index, or "" when the index lies outside the array.
     */
    public static String getStringByIndex(String[] array, int index) {
        if (array == null || index < 0 || index >= array.length) {
            return "";
        }
        return array[index];
    }
}
