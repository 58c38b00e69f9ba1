/*
 * Hands an opened camera, wrapped with its id, to the view's setCameraWrapper, which starts the
 * preview.
 */
package com.ixsalia.product.ai.view

import android.hardware.Camera
import me.dm7.barcodescanner.core.CameraWrapper

class CameraOpenedAdapter constructor(private val view: AiBarcodeScannerView) :
    CameraOpenedListener {
    override fun onCameraOpened(camera: Camera?, cameraId: Int) {
        view.setCameraWrapper(CameraWrapper.getWrapper(camera, cameraId))
    }
}
