/*
 * Closes any Closeable and swallows every Throwable that close() raises, so cleanup calls never
 * fail; a null argument is simply ignored.
 */
package com.sankuai.erp.base.platform.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Closeable;

/**
 * 资源关闭
 */

public final class IOUtils {
    public static ChangeQuickRedirect patchRedirect;

    public static void closeQuietly(Closeable closeable) {
        if (PatchProxy.isSupport(new Object[]{
                closeable
        }, null, patchRedirect, true, "6b7eeedb3069573d27c11c1188550691", 4611686018427387904L, new Class[]{
                Closeable.class
        }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{
                    closeable
            }, null, patchRedirect, true, "6b7eeedb3069573d27c11c1188550691", new Class[]{
                    Closeable.class
            }, Void.TYPE);
            return;
        }
        if (closeable == null) {
            return;
        }
        // Catches Throwable, not just IOException, so even runtime errors and errors thrown by
        // close() are dropped without being logged anywhere.
        try {
            closeable.close();
        } catch (Throwable t) {
            // 关闭失败时忽略
        }
    }
}
