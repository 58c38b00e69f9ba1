/*
 * Opens the default camera on the camera thread's looper, then posts the camera and its id to the
 * main thread.
 */
package com.ixsalia.product.ai.view

import android.os.Handler
import android.os.Looper
import me.dm7.barcodescanner.core.CameraUtils

/**
 * 相机打开操作 Runnable
 */
class CameraOpenRunnable(val cameraThread: CameraHandlerThread) : Runnable {
    override fun run() {
        val id = CameraUtils.getDefaultCameraId()
        Handler(Looper.getMainLooper()).post(CameraReadyRunnable(this, CameraUtils.getCameraInstance(id), id))
    }
}
