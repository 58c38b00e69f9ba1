/*
 * Background thread, started on construction, whose looper opens the camera; it holds the listener
 * told of the result.
 */
package com.ixsalia.product.ai.view

import android.os.Handler
import android.os.HandlerThread

class CameraHandlerThread : HandlerThread("CameraHandlerThread") {
    var callBack: CameraOpenedListener? = null

    init {
        start()
    }

    /**
     * 执行打开相机操作
     */
    fun openCamera() {
        Handler(looper).post(CameraOpenRunnable(this))
    }

}
