/*
 * Re-arms the view's one-shot preview callback, if the view has a camera.
 */
package com.ixsalia.product.ai.view

/**
 * 重新设置单次预览回调
 */
class PreviewCallbackRunnable(private val view: AiCameraView) : Runnable {
    override fun run() {
        view.camera?.setOneShotPreviewCallback(view)
    }
}
