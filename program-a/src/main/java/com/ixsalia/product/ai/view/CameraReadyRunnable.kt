/*
 * On the main thread, passes the possibly null camera and its id to the thread's listener, if set.
 */
package com.ixsalia.product.ai.view

import android.hardware.Camera

/**
 * 相机加载完毕,返回给主线程
 */
class CameraReadyRunnable(private val opener: CameraOpenRunnable,
                          private val camera: Camera?,
                          private val cameraId: Int) : Runnable {
    override fun run() {
        opener.cameraThread.callBack?.onCameraOpened(camera, cameraId)
    }
}
