/*
 * Shows the camera preview on a SurfaceView and sets the camera's preview size and display
 * orientation. The surface callbacks drive the preview: a size change stops and restarts it, and
 * destroying the surface stops it. Each start picks a preview size, binds the holder, sets the
 * rotation, arms a one-shot frame callback and starts the camera. The preview size is the
 * supported size whose aspect ratio is within the tolerance and whose height is nearest the
 * request, or else just the nearest height. Camera errors during start and stop are reported and
 * swallowed.
 */
package com.ixsalia.product.ai.view

import android.content.Context
import android.content.res.Configuration
import android.hardware.Camera
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.WindowManager
import com.ixsalia.log.TrackLogger
import com.ixsalia.util.ListSizeUtils
import me.dm7.barcodescanner.core.CameraWrapper
import me.dm7.barcodescanner.core.DisplayUtils

/**
 * 插叙和设置相机参数相关
 */
class CameraPreview(context: Context?, cameraWrapper: CameraWrapper?, previewCallback: Camera.PreviewCallback?) :
        SurfaceView(context), SurfaceHolder.Callback {

    private var cameraWrapper: CameraWrapper? = null

    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed.
     */
    private var surfaceReady = false

    private var previewCallback: Camera.PreviewCallback? = null

    /**
     * The preview size last applied by setCameraPreviewSize, in pixels.
     */
    private var previewWidth = 0
    private var previewHeight = 0

    private var previewing = true

    /**
     * 自适应
     */
    private var autoFit = true

    /**
     * 开启关闭自适应
     */
    fun setAutoFit(autoFit: Boolean) {
        this.autoFit = autoFit
    }

    /**
     * 宽高比容差
     */
    private var aspectTolerance = 0.1f

    /**
     * 修改参数
     */
    fun setAspectTolerance(aspectTolerance: Float) {
        this.aspectTolerance = aspectTolerance
    }

    /**
     * 修改摄像头属性
     */
    fun setCameraAndCallback(cameraWrapper: CameraWrapper?, previewCallback: Camera.PreviewCallback?) {
        this.cameraWrapper = cameraWrapper
        this.previewCallback = previewCallback
    }

    /**
     * This init block comes after the property initializers, so the wrapper and callback it stores
     * are not reset to null afterwards.
     */
    init {
        setupCamera(cameraWrapper, previewCallback)
    }

    /**
     * 获取宽高比合适的显示
     */
    private fun findBestPreviewSize(parameterWidth: Int, parameterHeight: Int): Camera.Size? {
        // Also returns null when the camera reports no preview sizes or an empty list.
        if (cameraWrapper == null) {
            return null
        }
        val parameters = cameraWrapper!!.mCamera.parameters
        val sizes: List<Camera.Size>? = parameters.supportedPreviewSizes

        var requestedWidth = parameterWidth
        var requestedHeight = parameterHeight

        //H && V 翻转 宽高
        val isNormalOrientation = DisplayUtils.getScreenOrientation(context) != Configuration.ORIENTATION_PORTRAIT

        // In portrait a portrait-shaped request is swapped to landscape before the ratio is taken.
        // For example, 480x640 becomes 640x480, so the target ratio is 1.333.
        if (!isNormalOrientation && parameterWidth < parameterHeight) {
            requestedWidth = parameterHeight
            requestedHeight = parameterWidth
        }

        //目标宽高比
        val targetRatio = requestedWidth.toDouble() / requestedHeight.toDouble()

        //size
        var optimalSize: Camera.Size? = null

        //和目标高度的最小差
        var minDiff = Double.MAX_VALUE

        //目标高度
        val targetHeight = requestedHeight
        // Example with target 640x480 (ratio 1.333, height 480): 1280x720 has ratio 1.778 and
        // fails the tolerance; 640x480 (height gap 0) beats 800x600 (gap 120). On equal gaps the
        // earlier size in the list wins, because the comparison is strict.
        if (sizes != null) {
            for (size in sizes) {
                val ratio = size.width.toDouble() / size.height.toDouble()
                //和目标高度差
                val heightDiff = Math.abs(size.height - targetHeight).toDouble()
                //和尺寸比例差
                val ratioDiff = Math.abs(ratio - targetRatio)
                if (ratioDiff <= this.aspectTolerance) {
                    if (heightDiff < minDiff) {
                        optimalSize = size
                        minDiff = heightDiff
                    }
                }
            }
            //如果找不到满足条件的 则选择仅和高度比较符合
            if (optimalSize == null) {
                // Reset so the fallback pass compares heights from scratch, ignoring aspect ratio.
                minDiff = Double.MAX_VALUE
                for (size in sizes) {
                    val heightDiff = Math.abs(size.height - targetHeight).toDouble()
                    if (heightDiff < minDiff) {
                        optimalSize = size
                        minDiff = heightDiff
                    }
                }
            }
        }
        return optimalSize
    }

    /**
     * 相关设置
     */
    fun setupCamera(cameraWrapper: CameraWrapper?, previewCallback: Camera.PreviewCallback?) {
        setCameraAndCallback(cameraWrapper, previewCallback)
        holder.addCallback(this)
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
    }

    override fun surfaceChanged(surfaceHolder: SurfaceHolder, format: Int, width: Int, height: Int) {
        if (surfaceHolder.surface == null) {
            return
        }

        TrackLogger.trackInfoLog("AiCameraPreview", "surfaceChanged")

        // stop preview before making changes
        stopPreview()

        // start preview with new settings
        startPreview()
    }

    override fun surfaceCreated(surfaceHolder: SurfaceHolder) {
        surfaceReady = true
    }

    override fun surfaceDestroyed(surfaceHolder: SurfaceHolder) {
        surfaceReady = false
        TrackLogger.trackInfoLog("AiCameraPreview", "surfaceDestroyed")
        stopPreview()
    }

    /**
     * 获取相机的显示方向,需要和传感器对应
     */
    fun getDisplayOrientation(): Int {
        // With no camera the orientation is 0, meaning no rotation.
        if (cameraWrapper == null) {
            return 0
        }

        val info = Camera.CameraInfo()
        val cameraId = cameraWrapper!!.mCameraId
        // -1 表示未指定摄像头,使用第一个
        if (cameraId == -1) {
            Camera.getCameraInfo(0, info)
        } else {
            Camera.getCameraInfo(cameraId, info)
        }

        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val rotation = display.rotation
        var degrees = 0
        when (rotation) {
            Surface.ROTATION_0 -> degrees = 0
            Surface.ROTATION_90 -> degrees = 90
            Surface.ROTATION_180 -> degrees = 180
            Surface.ROTATION_270 -> degrees = 270
        }

        var result: Int
        // Back camera with sensor 90 at rotation 0 gives (90 - 0 + 360) % 360 = 90. Front camera
        // with sensor 270 at rotation 90 gives (270 + 90) % 360 = 0, then (360 - 0) % 360 = 0.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360
            // compensate the mirror
            result = (360 - result) % 360
        } else {
            result = (info.orientation - degrees + 360) % 360
        }

        return result
    }

    /**
     * 设置预览尺寸
     */
    fun setCameraPreviewSize() {
        // Now set camera parameters
        var previewWidth = 640
        // These dp values are only the request; the size actually applied comes from the camera's
        // supported list when one matches.
        var previewHeight = 480
        //Do need to convert dp to px
        previewWidth = ListSizeUtils.dpToPx(previewWidth.toFloat(), resources)
        previewHeight = ListSizeUtils.dpToPx(previewHeight.toFloat(), resources)
        if (cameraWrapper?.mCamera != null) {
            //For better preview effect according to Camera"s PreviewSize,
            //Sometimes, each phone's best PreviewSize is different
            val bestPreviewSize = findBestPreviewSize(previewWidth, previewHeight)
            val mParams = cameraWrapper!!.mCamera.parameters
            //Set camera parameters
            if (bestPreviewSize != null) {
                previewWidth = bestPreviewSize.width
                previewHeight = bestPreviewSize.height
                mParams.setPreviewSize(previewWidth, previewHeight)
            } else {
                // Reached when no supported size was found, so the converted request is set
                // unchanged and the camera may reject it in setParameters.
                mParams?.setPreviewSize(previewWidth, previewHeight)
            }

            this.previewWidth = previewWidth
            this.previewHeight = previewHeight
            // Parameters are a copy, so the new preview size takes effect only when written back
            // here.
            cameraWrapper!!.mCamera.setParameters(mParams)
        }

    }

    fun startPreview() {
        if (cameraWrapper != null) {
            try {
                // stopPreview unregisters this view from the holder, so starting again must
                // register it, or later surface changes would go unheard.
                holder.addCallback(this)
                previewing = true
                // The size must be set before startPreview; the camera does not accept preview
                // size changes while previewing.
                setCameraPreviewSize()
                cameraWrapper!!.mCamera.setPreviewDisplay(holder)
                cameraWrapper!!.mCamera.setDisplayOrientation(getDisplayOrientation())
                // A one-shot callback fires for a single frame, so it is armed again on every
                // start.
                cameraWrapper!!.mCamera.setOneShotPreviewCallback(previewCallback)
                cameraWrapper!!.mCamera.startPreview()
            } catch (e: Exception) {
                // Any failure from the camera calls is logged and dropped, leaving the preview
                // stopped without telling the caller.
                TrackLogger.reportException(e)
            }

        }
    }

    /**
     * 相机暂停预览
     */
    fun stopPreview() {
        if (cameraWrapper != null) {
            try {
                previewing = false
                // After this, surface events stop reaching the view until startPreview runs again,
                // including after surfaceDestroyed.
                holder.removeCallback(this)
                cameraWrapper!!.mCamera.cancelAutoFocus()
                // Cleared before stopping so no pending frame is delivered after the preview ends.
                cameraWrapper!!.mCamera.setOneShotPreviewCallback(null)
                cameraWrapper!!.mCamera.stopPreview()
            } catch (e: Exception) {
                TrackLogger.reportException(e)
            }

        }
    }

}
