/*
 * An abstract FrameLayout that opens a camera through a handler thread, hosts its preview and
 * turns semi-planar YUV preview frames to match the display. startCamera registers a
 * CameraOpenedAdapter on the thread, and its onCameraOpened calls setCameraWrapper, which builds
 * the preview in startPreview. stopCamera undoes this in order: it stops and detaches the preview,
 * releases the camera, then clears the thread's callback and quits the thread. getOrientation, and
 * so rotateFrame, need a preview, so they only work between a camera opening and stopCamera.
 */
package com.ixsalia.product.ai.view

import android.content.Context
import android.graphics.Color
import android.hardware.Camera
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.ixsalia.log.TrackLogger
import me.dm7.barcodescanner.core.CameraWrapper

open abstract class AiBarcodeScannerView constructor(context: Context) : FrameLayout(context),
    Camera.PreviewCallback {

    private var cameraWrapper: CameraWrapper? = null
    private var preview: CameraPreview? = null
    /**
     * Passed to setAutoFit. When false, the preview is wrapped in a centred black layout.
     */
    private var autoFocus = true
    private var cameraThread: CameraHandlerThread? = null
    /**
     * Applied to every new CameraPreview.
     */
    private var aspectTolerance = 0.1f

    init {
        init()
    }

    private fun init() {
    }


    fun getCameraThread(): CameraHandlerThread? {
        return cameraThread
    }

    /**
     * Display orientation in quarter turns, e.g. 270 degrees gives 3. It throws if no preview
     * exists.
     */
    fun getOrientation(): Int {
        return preview!!.getDisplayOrientation() / 90
    }



    fun startCamera() {
        if (cameraThread == null) {
            cameraThread = CameraHandlerThread()
        }
        // The callback is set again on every start, so a reused thread reports to this view.
        cameraThread?.callBack = CameraOpenedAdapter(this)
        cameraThread?.openCamera()
    }

    fun stopCamera() {
        if (cameraWrapper != null) {
            TrackLogger.trackInfoLog(
                "AiBarcodeScannerView",
                "stopCamera"
            )

            // The preview is stopped and its camera and callback detached before the camera itself
            // is released.
            preview?.stopPreview()
            preview?.setCameraAndCallback(null, null)
            preview = null

            cameraWrapper!!.mCamera.release()
            cameraWrapper = null
        }

        val thread = cameraThread
        if (thread != null) {
            thread.callBack = null
            thread.quit()
            cameraThread = null
        }
    }

    fun setCameraWrapper(cameraWrapper: CameraWrapper?) {
        this.cameraWrapper = cameraWrapper
        if (this.cameraWrapper != null) {
            startPreview(cameraWrapper)
        }
    }


    fun startPreview(cameraWrapper: CameraWrapper?) {
        // Drops any earlier preview or letterbox layout, so only one preview is ever attached.
        removeAllViews()
        preview = CameraPreview(context, cameraWrapper, this)
        preview?.setAspectTolerance(aspectTolerance)
        preview?.setAutoFit(autoFocus)
        if (!autoFocus) {
            // Without auto fit, the preview is centred in a black RelativeLayout.
            val layout = RelativeLayout(context)
            layout.gravity = Gravity.CENTER
            layout.setBackgroundColor(Color.BLACK)
            layout.addView(preview)
            addView(layout)
        } else {
            addView(preview)
        }
    }

    /**
     * Each pass turns the luminance plane and the interleaved chroma plane that follows it a
     * quarter turn clockwise. Orientation 1 gives
     * 90°, 3 gives 270°, and 0 or 2 return data unchanged.
     */
    fun rotateFrame(data: ByteArray, size: Camera.Size): ByteArray {
        var width = size.width
        var height = size.height

        val orientation = getOrientation()

        var rotatedData = data
        if (orientation == 1 || orientation == 3) {
            for (i in 0..<orientation) {
                val flippedData = ByteArray(rotatedData.size)

                // Luma pixel (x, y) moves to row x, column height-1-y of an image height pixels
                // wide. For a 4x2 frame, (0,0) lands at index 1 and (3,1) at index 6.
                for (y in 0..<height) {
                    for (x in 0..<width) {
                        flippedData[
                            x * height + height - y - 1
                        ] = rotatedData[x + y * width]
                    }
                }

                // Each interleaved chroma pair covers a 2x2 block, so it turns on a half-size grid.
                val frameSize = width * height
                for (y in 0..<height / 2) {
                    for (x in 0..<width / 2) {
                        val src = frameSize + (x + y * (width / 2)) * 2
                        val dst = frameSize + (x * (height / 2) + height / 2 - y - 1) * 2
                        // Both bytes of each chroma pair are copied together, so their order is
                        // kept.
                        flippedData[dst] = rotatedData[src]
                        flippedData[dst + 1] = rotatedData[src + 1]
                    }
                }

                // Width and height swap after each pass, so later passes index the frame that was
                // already turned.
                var tmp = height
                height = width
                width = tmp
                rotatedData = flippedData
            }
        }

        return rotatedData
    }
}
