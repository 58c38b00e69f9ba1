/*
 * Produces bitmaps of an exact pixel size, either from a fixed drawable resource or from a
 * generated QR code. Both go through scaleBitmap, which stretches the source to the requested
 * width and height and recycles it.
 */
package com.sankuai.erp.printer.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.google.zxing.WriterException;
import com.sankuai.erp.platform.component.QrCodeGenerator;
import com.sankuai.erp.printer.R;

/**
 * 位图工具类
 *
 */

public class BitmapUtils {

    public static Bitmap getScaledResourceBitmap(Context context, int width, int height) {
        // Returns null when the resource cannot be decoded, because scaleBitmap passes null
        // through.
        return scaleBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_action_share), width, height);
    }


    /**
     * 缩放图片到指定宽高，原图会被回收
     *
     * @param originalBitmap 原始图片
     * @param newWidth       宽度
     * @param newHeight      高度
     */
    private static Bitmap scaleBitmap(Bitmap originalBitmap, int newWidth, int newHeight) {
        if (originalBitmap == null) {
            return null;
        }

        int height = originalBitmap.getHeight();
        int width = originalBitmap.getWidth();

        // When the size already matches, the source comes back as is and is not recycled.
        if (originalBitmap.getHeight() == newHeight && originalBitmap.getWidth() == newWidth) {
            // no need to change bits;
            return originalBitmap;
        } else {
            // calculate the scale
            float scaleWidth = (float) newWidth / width;
            // The axes scale independently, so aspect ratio is not kept: 200x100 to 100x100 gives
            // 0.5 across and 1.0 down.
            float scaleHeight = (float) newHeight / height;
            // create a matrix for the manipulation
            Matrix matrix = new Matrix();
            // resize the bit map
            matrix.postScale(scaleWidth, scaleHeight);

            // recreate the new Bitmap
            Bitmap finalBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, width, height, matrix, false);

            // After this the passed-in bitmap can no longer be drawn, so callers must use only the
            // returned one.
            if (!originalBitmap.isRecycled()) {
                originalBitmap.recycle();
            }

            return finalBitmap;
        }

    }

    public static Bitmap createQrCode(String contents, int width, int height) {
        try {
            // The code is generated as a square of the smaller side and then stretched; for
            // example, 300x200 builds a 200x200 code scaled 1.5 across.
            return scaleBitmap(QrCodeGenerator.createQrCode(contents, Math.min(width, height), Bitmap.Config.RGB_565), width, height);
        } catch (WriterException e) {
            // An encoding failure yields null instead of an exception.
            return null;
        }
    }

}
