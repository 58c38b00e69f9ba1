/*
 * Resumes a suspended coroutine with an AiBitmapEntity built from the delivered bitmap.
 */
package com.ixsalia.ai

import android.graphics.Bitmap
import com.ixsalia.aibase.callback.BitmapCallBack
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 *协程 对象类属性的回调
 */
class BitmapContinuationCallBack(private val continuation: Continuation<AiBitmapEntity>) : BitmapCallBack {

    override fun setBitmap(bitmap: Bitmap?) {
        // The flag reflects the incoming bitmap; the stored bitmap is whatever cutOutBitmap
        // returns.
        val aiBitmapEntity = AiBitmapEntity(bitmap != null, AiManager.cutOutBitmap(bitmap))
        continuation.resume(aiBitmapEntity)
    }

}
