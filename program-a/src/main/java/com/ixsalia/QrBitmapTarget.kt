/*
 * Glide target that puts the loaded bitmap into the image view once ready; if the view is null,
 * the bitmap is dropped.
 */
package com.ixsalia

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

/**
 * 二维码 Bitmap
 */
class QrBitmapTarget(private val imageView: ImageView?) : SimpleTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        imageView?.setImageBitmap(resource)
    }

}
