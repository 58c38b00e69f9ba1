/*
 * Reads a whole text file from the app's assets as UTF-8, using the context that
 * AndroidUtils.getAppContext finds.
 */
package com.sankuai.erp.print.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 获取asset路径下文件内容
 */
public class AssetUtils {
    public static String readAssetFile(String fileName) {
        Context context = AndroidUtils.getAppContext();
        // With no context no asset can be opened, so the result is an empty string, the same as
        // for an empty file.
        if (null == context) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {

            bufferedReader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
            String nextLine;
            // readLine drops line terminators, so lines are joined with no separator: lines "ab"
            // and "cd" yield "abcd".
            while ((nextLine = bufferedReader.readLine()) != null) {
                stringBuilder.append(nextLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }
}
