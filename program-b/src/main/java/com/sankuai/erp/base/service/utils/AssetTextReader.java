/*
 * Reads a text asset bundled with the app into one string, decoding it as UTF-8. It returns an
 * empty string for a null context or an empty name, and returns whatever was read before a
 * failure.
 */
package com.sankuai.erp.base.service.utils;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 读取文本文件
 */
public final class AssetTextReader {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 读取资产文件
     *
     * @param context  上下文
     * @param fileName 文件名,包含扩展
     * @return 返回文件的内容
     */
    public static String readAssetFile(Context context, String fileName) {
        // When the dispatcher reports support for this call, its result is returned and the body
        // below never runs.
        if (PatchProxy.isSupport(new Object[]{context, fileName}, null, changeQuickRedirect, true, "48eac5d7456a5c3e236072aaf70d566e", 4611686018427387904L, new Class[]{Context.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, fileName}, null, changeQuickRedirect, true, "48eac5d7456a5c3e236072aaf70d566e", new Class[]{Context.class, String.class}, String.class);
        }
        if (context == null || TextUtils.isEmpty(fileName)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            InputStream inputStream = context.getAssets().open(fileName);
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // Line terminators are not kept, so an asset with lines "a" and "b" comes back as
                // "ab".
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The reader is still null when opening the asset failed, so there is nothing to
            // close; closing the reader also closes the asset stream it wraps.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }
}
