/*
 * Pairs a possibly null bitmap with a presence flag.
 */
package com.ixsalia.ai

import android.graphics.Bitmap

data class AiBitmapEntity(
        /** 是否有图片   */
        val isHasBitmap: Boolean,
        val bitmap: Bitmap?
)
