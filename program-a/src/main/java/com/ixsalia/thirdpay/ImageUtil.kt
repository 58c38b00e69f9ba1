/*
 * Loads an image from a URL into an ImageView through Glide, which fetches it off the main thread.
 */
package com.ixsalia.thirdpay

import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * 加载网络图片（支付二维码）到 ImageView
 */
internal object ImageUtil {
    fun loadImg(imageView: ImageView, url: String) {
        Glide.with(imageView).load(url).into(imageView)
    }
}
