/*
 * Finds a channel label stored as an entry name in the installed package archive. readMetaInfValue
 * scans the archive at the application's sourceDir for the first entry whose name starts with
 * "META-INF/", the key and an underscore, and returns the rest of that name; getChannel calls it
 * with a fixed key. The result is null when no entry matches or the archive cannot be read.
 */
package com.sankuai.erp.base.service.utils;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 从安装包的 META-INF 目录读取渠道标识
 */
public final class ChannelReader {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 渠道信息以 META-INF/{key}_{channel} 的条目名存在于安装包内，
     * 所以在APK中找到以该前缀开头的条目，获取文件名并获取_后面的字符串，就是渠道信息了。
     *
     * @param context 程序的上下文共享变量
     * @param key     键值
     * @return 渠道信息，未找到或读取失败时返回 null
     */
    public static String readMetaInfValue(Context context, String key) {
        if (PatchProxy.isSupport(new Object[]{context, key}, null, changeQuickRedirect, true, "efc1b646de1444af32cbc0e23905a365", 4611686018427387904L, new Class[]{Context.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, key}, null, changeQuickRedirect, true, "efc1b646de1444af32cbc0e23905a365", new Class[]{Context.class, String.class}, String.class);
        }
        String channel = null;
        // With key "mtchannel", the prefix is "META-INF/mtchannel_" and the entry
        // "META-INF/mtchannel_abc" gives the channel "abc"; an entry named exactly the prefix
        // gives an empty string.
        String keyPrefix = "META-INF/" + key + "_";
        String sourceDir = context.getApplicationInfo().sourceDir;

        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                // Only the first match in the archive's enumeration order is used, and any later
                // matching entries are ignored.
                if (entryName.startsWith(keyPrefix)) {
                    channel = entryName.substring(keyPrefix.length());
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The archive handle is closed whether a match was found, none was found or reading
            // failed.
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return channel;
    }

    /**
     * 返回渠道
     *
     * @param context 程序的上下文共享变量
     * @return 返回渠道
     */
    public static String getChannel(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "b95e5dbb5ee4f116911ad3cf03b2bab0", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "b95e5dbb5ee4f116911ad3cf03b2bab0", new Class[]{Context.class}, String.class);
        }
        // Returns null when the package has no entry starting with "META-INF/mtchannel_".
        return readMetaInfValue(context, "mtchannel");
    }
}
