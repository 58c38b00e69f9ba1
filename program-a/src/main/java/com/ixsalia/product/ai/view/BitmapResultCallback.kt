/*
 * Resumes a suspended coroutine with the bitmap, possibly null, that the camera view's frame
 * callback delivers.
 */
package com.ixsalia.product.ai.view

import android.graphics.Bitmap
import kotlinx.coroutines.CancellableContinuation

/**
 * 拍图回调
 */
class BitmapResultCallback(private val continuation: CancellableContinuation<Bitmap?>) : AiCameraView.FrameCallback {

    override fun getBitmap(bitmap: Bitmap?) {
        continuation.resumeWith(Result.success(bitmap))
    }
}
