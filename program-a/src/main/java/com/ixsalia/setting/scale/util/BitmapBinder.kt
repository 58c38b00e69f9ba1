/*
 * Holds a Bitmap inside a Binder so that getBitmap hands back the same instance.
 */
package com.ixsalia.setting.scale.util

import android.graphics.Bitmap
import android.os.Binder

import androidx.annotation.Keep

@Keep
class BitmapBinder(private val bitmap: Bitmap) : Binder() {
    fun getBitmap(): Bitmap {
        return bitmap
    }
}
