/*
 * Reports free storage and available memory so callers can decide whether work fits.
 * hasEnoughSpace picks a volume through isDebuggable: the external storage volume when the app's
 * flags mark it as installed there, otherwise the data partition. The chosen directory goes to
 * getFreeSpace, which multiplies the StatFs block size by the available block count and falls back
 * to File.getUsableSpace if StatFs fails. getAvailableMemory works on its own and asks
 * ActivityManager for RAM rather than disk. Each method first checks the shared
 * changeQuickRedirect hook, which can replace its body.
 */
package com.sankuai.erp.base.service.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.os.StatFs;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;

import java.io.File;

public final class AvailableSpace {
    /**
     * Shared by each method's PatchProxy.isSupport check. When a Robust patch supplies a
     * replacement, the method returns the dispatched result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean hasEnoughSpace(long needSpace) {
        if (PatchProxy.isSupport(new Object[]{new Long(needSpace)}, null, changeQuickRedirect, true, "04e567bd202831c0ca4467c1e2d54359", 4611686018427387904L, new Class[]{Long.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Long(needSpace)}, null, changeQuickRedirect, true, "04e567bd202831c0ca4467c1e2d54359", new Class[]{Long.TYPE}, Boolean.TYPE);
        }
        // The volume follows where the app is installed. If the ApplicationInfo flags carry
        // FLAG_EXTERNAL_STORAGE, the external storage volume is measured, otherwise
        // Environment.getDataDirectory().
        final long freeSpace = isDebuggable() ? getSdcardFreeSpace() : getDataFreeSpace();
        return !(freeSpace <= 0 || freeSpace > needSpace);
    }

    public static long getDataFreeSpace() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "03cc793ecc8fc07a77d284e02b89b000", 4611686018427387904L, new Class[0], Long.TYPE)) {
            return (Long) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "03cc793ecc8fc07a77d284e02b89b000", new Class[0], Long.TYPE);
        }
        return getFreeSpace(Environment.getDataDirectory());
    }

    public static long getSdcardFreeSpace() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e87c00321ba0f2ad457ad5fad5e3cef7", 4611686018427387904L, new Class[0], Long.TYPE)) {
            return (Long) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e87c00321ba0f2ad457ad5fad5e3cef7", new Class[0], Long.TYPE);
        }
        // A read-only mount still counts, because StatFs can report free blocks without write
        // access. Any other state, such as removed or unmounted, yields 0.
        final String state = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(state) && !Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return 0;
        }
        return getFreeSpace(Environment.getExternalStorageDirectory());
    }

    public static long getAvailableMemory() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "c0fa67dcb174e00490272519c92314f8", 4611686018427387904L, new Class[0], Long.TYPE)) {
            return (Long) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "c0fa67dcb174e00490272519c92314f8", new Class[0], Long.TYPE);
        }
        final ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // The result is cast straight to ActivityManager, and getMemoryInfo fills the passed
        // MemoryInfo in place. availMem is in bytes.
        final ActivityManager activityManager = (ActivityManager) AppUtils.getSystemService2(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(info);
        return info.availMem;
    }

    private static long getFreeSpace(File dir) {
        if (PatchProxy.isSupport(new Object[]{dir}, null, changeQuickRedirect, true, "96130f2c1d6a149de0dea1a473ce70bd", 4611686018427387904L, new Class[]{File.class}, Long.TYPE)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{dir}, null, changeQuickRedirect, true, "96130f2c1d6a149de0dea1a473ce70bd", new Class[]{File.class}, Long.TYPE);
        }
        // A null directory gives 0, the same value as an unmounted external volume.
        if (dir == null) {
            return 0;
        }
        try {
            final StatFs statFs = new StatFs(dir.getPath());
            final long blockSize = statFs.getBlockSizeLong();
            final long availableBlocks = statFs.getAvailableBlocksLong();
            // The result is in bytes, for example 4096-byte blocks × 250000 available blocks =
            // 1,024,000,000. It counts only blocks available to the app, not blocks reserved for
            // root.
            return blockSize * availableBlocks;
        } catch (Exception ex) {
            // Used when StatFs throws, for example on a path it cannot stat. File.getUsableSpace
            // returns 0 if the path names no partition.
            return dir.getUsableSpace();
        }
    }

    // 检查应用是否安装在外部存储上
    private static boolean isDebuggable() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "3d399bfc0115ef92d33a83e344fc6f0c", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "3d399bfc0115ef92d33a83e344fc6f0c", new Class[0], Boolean.TYPE);
        }
        try {
            return (0 != (AppUtils.getApplication().getPackageManager().getApplicationInfo(AppUtils.getPackageName2(), 0).flags &
                    ApplicationInfo.FLAG_EXTERNAL_STORAGE));
        } catch (Exception ex) {
            // If the flags cannot be read, for example because the package is not found, the app
            // is treated as not installed externally, so hasEnoughSpace measures the data
            // partition.
            return false;
        }
    }
}
