package com.ixsalia.util;

import android.graphics.Bitmap;

import com.ixsalia.util.toast.BitmapUtil;

import java.io.File;

/**
 * Bitmap decoding for screen display.
 */
public class BitmapUtils {

    /**
     * The image file decoded at a reduced size that fits the screen (see
     * BitmapUtil.decodeSampledBitmap); null for a missing or unreadable file.
     */
    public static Bitmap decodeFile(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        return BitmapUtil.INSTANCE.decodeSampledBitmap(file.getAbsolutePath());
    }
}
