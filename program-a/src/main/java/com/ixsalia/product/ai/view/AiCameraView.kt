package com.ixsalia.product.ai.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.hardware.Camera
import android.os.Handler
import android.util.Log
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import me.dm7.barcodescanner.core.DisplayUtils
import java.io.ByteArrayOutputStream
import java.io.IOException

class AiCameraView constructor(context: Context) : AiBarcodeScannerView(context) {

    interface FrameCallback {
        fun getBitmap(bitmap: Bitmap?)
    }

    internal var camera: Camera? = null
    /**
     * Volatile because it is set from the awaiting coroutine and read on the camera thread in
     * onPreviewFrame.
     */
    @Volatile
    private var bitmapCallback: FrameCallback? = null
    private var previewWidth: Int = 0
    private var previewHeight: Int = 0
    private var widthAspectRatio = 1.0F
    private var bitmapWidth: Int = 0
    private var bitmapHeight: Int = 0

    companion object {
        fun getCamera(instance: AiCameraView): Camera? {
            return instance.camera
        }

        fun triggerFrameCapture(instance: AiCameraView) {
            instance.postFrameCapture()
        }

        fun storeContinuation(
            instance: AiCameraView,
            continuation: CancellableContinuation<Bitmap?>
        ) {
            instance.setBitmapCallback(continuation)
        }
    }

    /**
     * Gives a 640x480 bitmap, or null if any step throws. The 4:3 sizes set first are overwritten
     * once scaling is done.
     */
    private fun decodeFrame(byteArray: ByteArray): Bitmap? {
        try {
            val image = YuvImage(byteArray, ImageFormat.NV21, previewWidth, previewHeight, null)
            val bitmap = yuvToBitmap(image, previewWidth, previewHeight)
            val xZoomRatio = bitmap.height.toFloat() / bitmap.width.toFloat()

            if (xZoomRatio > 0.75f) {
                bitmapWidth = bitmap.width
                bitmapHeight = (bitmap.height * 0.75f).toInt()
            } else if (xZoomRatio < 0.75f) {
                bitmapWidth = (bitmap.width * 0.75f).toInt()
                bitmapHeight = bitmap.height
            } else {
                bitmapWidth = bitmap.width
                bitmapHeight = bitmap.height
            }
            val w = 640F
            val widthRatio = this.width.toFloat() / w
            // Floors to one decimal place. A 1080 px wide view gives 1080/640 = 1.6875, stored as
            // 1.6, so the crop target is 1024x768.
            widthAspectRatio =
                Math.floor(widthRatio.times(10).toDouble()).toFloat().div(10)
            val width = (640 * widthAspectRatio).toInt()
            val height =
                (480 * widthAspectRatio).toInt()

            // Only the 4:3 ratio of the target matters here, because the crop keeps the full
            // source width or height.
            val cropBitmap = cropToAspect(bitmap, width, height)

            val scaledBitmap = scaleBitmap(cropBitmap, 640, 480)

            // Reset so the next frame starts from 1.0 again.
            widthAspectRatio = 1.0F
            bitmapWidth = scaledBitmap?.width ?: 0
            bitmapHeight = scaledBitmap?.height ?: 0

            return scaledBitmap
        } catch (ex: Exception) {
            return null
        }
    }

    /**
     * Crops an image to match the target aspect ratio by center-cropping.
     *
     * Preconditions:
     * - bitmap is not null
     * - targetWidth and targetHeight are > 0
     *
     * Behavior:
     * - If the source image's aspect ratio exactly matches the target aspect ratio,
     *   the original image is returned.
     * - If the source image is wider than the target ratio, its width is reduced
     *   while keeping its full height.
     * - If the source image is taller than the target ratio, its height is reduced
     *   while keeping its full width.
     * - The remaining area is taken from the center of the image.
     *
     * No scaling (aspect ratio resizing) is performed.
     * Only cropping is applied.
     */
    private fun cropToAspect(bitmap: Bitmap, targetWidth: Int, targetHeight: Int): Bitmap {
        val srcWidth = bitmap.width
        val srcHeight = bitmap.height

        val srcRatio = srcWidth.toFloat() / srcHeight.toFloat()
        val targetRatio = targetWidth.toFloat() / targetHeight.toFloat()

        // Already same aspect ratio
        if (srcRatio == targetRatio) return bitmap

        val newWidth: Int
        val newHeight: Int
        var x = 0
        var y = 0

        if (srcRatio > targetRatio) {
            // Image is too wide -> crop left/right
            newHeight = srcHeight
            newWidth = (newHeight * targetRatio).toInt()
            x = (srcWidth - newWidth) / 2
        } else {
            // Image is too tall -> crop top/bottom
            newWidth = srcWidth
            // Example: 1080x1920 to 4:3 gives newHeight = 1080/1.333 = 810 and y = (1920-810)/2 =
            // 555.
            newHeight = (newWidth / targetRatio).toInt()
            y = (srcHeight - newHeight) / 2
        }

        return Bitmap.createBitmap(bitmap, x, y, newWidth, newHeight)
    }

    /**
     * Scales an image to exactly targetWidth x targetHeight.
     *
     * Behavior:
     * - Width and height are scaled independently, so the original
     *   width/height ratio is not preserved.
     *
     * No cropping is performed and no padding is applied; shrinking and enlarging are both allowed.
     * Only scaling is performed.
     */
    private fun scaleBitmap(original: Bitmap, targetWidth: Int, targetHeight: Int): Bitmap {
        val width = original.width
        val height = original.height

        val matrix = Matrix()
        // Example: 1024x768 to 640x480 scales both axes by 0.625. Filtering is turned on.
        matrix.postScale(targetWidth * 1.0F / width, targetHeight * 1.0F / height)
        return Bitmap.createBitmap(original, 0, 0, width, height, matrix, true)
    }

    /**
     * Runs the capture on the camera thread's looper. If there is no thread or looper, nothing is
     * posted and awaitBitmap times out.
     */
    private fun postFrameCapture() {
        val thread = getCameraThread()
        if (thread != null) {
            val looper = thread.looper
            if (looper != null) {
                val handler = Handler(looper)
                handler.post(PreviewCallbackRunnable(this))
            }
        }
    }

    /**
     * The camera is kept for getCamera. Frames are ignored unless a capture is pending, and the
     * callback is cleared after one delivery.
     */
    override fun onPreviewFrame(data: ByteArray, camera: Camera) {
        this.camera = camera
        try {
            val previewFrame = bitmapCallback ?: return
            val bitmap = convertFrame(camera, data)
            // If awaitBitmap cleared the callback meanwhile, the NullPointerException is caught
            // and logged, and the frame is dropped.
            val fn = bitmapCallback ?: throw NullPointerException()
            fn.getBitmap(bitmap)
            bitmapCallback = null
        } catch (rex: RuntimeException) {
            Log.e("AiCameraView", rex.toString(), rex)
        }
    }

    private fun convertFrame(camera: Camera, data: ByteArray): Bitmap? {
        val localBitmap: Bitmap?
        val parameters = camera.getParameters()
        val size = parameters.getPreviewSize()
        val type = DisplayUtils.getScreenOrientation(context)

        // For type 1 the frame is rotated, and on odd quarter turns the sizes are swapped so
        // YuvImage gets the rotated dimensions.
        if (type == 1) {
            var width = size.width
            var height = size.height

            val rotationCount = getOrientation()
            if (rotationCount == 1 || rotationCount == 3) {
                val tmp = width
                width = height
                height = tmp
            }

            this.previewWidth = width
            this.previewHeight = height
            // rotateFrame takes the unswapped camera size. previewWidth and previewHeight hold the
            // swapped ones.
            localBitmap = decodeFrame(rotateFrame(data, size))
        } else {
            previewWidth = size.width
            previewHeight = size.height
            localBitmap = decodeFrame(data)
        }

        return localBitmap
    }

    /**
     * Returns null if a capture is already pending, after 5000 ms with no frame, or if decoding
     * fails. The callback is cleared in every case, so a late frame is ignored.
     */
    suspend fun awaitBitmap(): Bitmap? {
        // A capture is already pending
        if (bitmapCallback != null) return null
        return withTimeoutOrNull(5000L) {
            suspendCancellableCoroutine<Bitmap?> { continuation ->
                storeContinuation(this@AiCameraView, continuation)
                triggerFrameCapture(this@AiCameraView)
            }
        }.also { bitmapCallback = null }
    }

    @Throws(IOException::class)
    private fun yuvToBitmap(yuvImage: YuvImage, width: Int, height: Int): Bitmap {
        val outputStream = ByteArrayOutputStream()
        val rect = Rect(0, 0, width, height)
        // The full frame goes through a JPEG at quality 100 and is decoded back to a Bitmap.
        yuvImage.compressToJpeg(rect, 100, outputStream)
        val bitmapBytes = outputStream.toByteArray()
        val bitmap = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.size)
        outputStream.close()
        return bitmap
    }

    private fun setBitmapCallback(callback: CancellableContinuation<Bitmap?>) {
        this.bitmapCallback = BitmapResultCallback(callback)
    }

}
