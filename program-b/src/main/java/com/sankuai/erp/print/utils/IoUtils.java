package com.sankuai.erp.print.utils;

import java.io.Closeable;
import java.io.IOException;

import com.sankuai.erp.platform.component.log.Logger;

/**
 * Closes streams and channels without letting a failed close cover the real result.
 */
public class IoUtils {

    /**
     * Null is skipped; a failed close is ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // 关闭失败时资源已不可用
        }
    }

    /**
     * Null is skipped; a failed close is logged.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Logger.error("PrintSDK", "close failed", e);
        }
    }
}
