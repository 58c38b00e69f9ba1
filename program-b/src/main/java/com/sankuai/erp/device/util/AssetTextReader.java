/*
 * Loads an asset file as a single string by reading it line by line through a UTF-8 reader.
 */
package com.sankuai.erp.device.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetTextReader {

    /**
     * 读取assets下的文本文件，按行拼接（不保留换行符），读取失败时返回已读取的内容
     */
    public static String readAssetText(Context context, String filename) {
        StringBuilder configText = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            // A missing asset makes open throw an IOException, which is caught below and yields an
            // empty result.
            bufferedReader = new BufferedReader(
                    new InputStreamReader(context.getAssets().open(filename),
                            "UTF-8"));
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                configText.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Null when opening the asset failed, so there is nothing to close.
                if (bufferedReader != null)
                    bufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return configText.toString();
    }
}
