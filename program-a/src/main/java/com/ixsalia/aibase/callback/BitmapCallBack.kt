package com.ixsalia.aibase.callback

import android.graphics.Bitmap

/**
 * 类说明：截图返回
 */
interface BitmapCallBack {
    /**
     * 获取拍照图片
     * @param bitmap 图片
     */
    fun setBitmap(bitmap: Bitmap?)
}
