package com.ixsalia.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Brings a cropped camera picture to the 640 x 480 frame that the AI recognition works on (the
 * same size product/ai/view/AiCameraView scales its crops to).
 */
public class BitmapUtil {

    public static Bitmap scale(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postScale(640 * 1.0F / bitmap.getWidth(), 480 * 1.0F / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
