/*
 * Process-wide holder for the most recently obtained Bitmap, reached through a lazily created
 * singleton; getBitmap returns null until setBitmap has been called.
 */
package com.jalririx.freshgoodsdistinguishsdk.utils;

import android.graphics.Bitmap;

public class LatestObtainBitmap {

    private Bitmap bitmap;

    private static LatestObtainBitmap mLatestObtainBitmap;

    private LatestObtainBitmap() {
    }

    public static LatestObtainBitmap getInstance() {
        if (mLatestObtainBitmap == null) {
            mLatestObtainBitmap = new LatestObtainBitmap();
        }
        return mLatestObtainBitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
