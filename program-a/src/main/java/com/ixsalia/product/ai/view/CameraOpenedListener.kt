/*
 * Callback contract for reporting an opened camera and its id.
 */
package com.ixsalia.product.ai.view

import android.hardware.Camera

interface CameraOpenedListener {
    fun onCameraOpened(camera: Camera?, cameraId: Int)
}
