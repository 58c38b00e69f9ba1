/*
 * A Glide bitmap transformation that rotates each bitmap by a fixed angle and puts that angle into
 * its disk cache key.
 */
package com.sankuai.erp.component.imageloader;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.security.MessageDigest;

public class RotateTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {

    private float degrees = 0f;

    RotateTransformation(float degrees) {
        this.degrees = degrees;
    }

    @Override
    protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);

        // The pool, outWidth and outHeight are not used. The result takes the size of the rotated
        // bounds, so a 100x50 bitmap rotated by 90 comes back 50x100. Filtering smooths angles
        // that are not right angles.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The angle is part of the key, so rotations by 90 and by 180 of one image are cached
        // separately.
        messageDigest.update((getClass().getName() + degrees).getBytes(CHARSET));
    }
}
