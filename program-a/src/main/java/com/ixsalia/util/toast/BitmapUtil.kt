/*
 * Saves bitmaps as PNG files, scales them by a matrix, and decodes image files at a reduced
 * resolution to keep their memory use down. The functions are independent of one another. Saving
 * and decoding catch exceptions, print the stack trace and report failure as false or null.
 */
package com.ixsalia.util.toast

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import com.ixsalia.util.log.LogTracker
import java.io.FileOutputStream

object BitmapUtil {
    fun saveBitmap(bmp: Bitmap, path: String): Boolean {
        val succeeded: Boolean
        try {
            val out = FileOutputStream(path)
            // use closes the stream even if compress throws, and the Boolean from compress becomes
            // the result. The flush runs before that close.
            succeeded = out.use {
                // PNG is lossless, so the quality value of 100 has no effect.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out).also { out.flush() }
            }
        } catch (e: Exception) {
            LogTracker.trackException(e)
            e.printStackTrace()

            return false
        }

        return succeeded
    }

    /**
     * @param bitmap
     * @param pix    缩放比例
     * @return 按比例缩放后的图片
     */
    fun scaleBitmap(bitmap: Bitmap, pix: Float): Bitmap {
        val matrix = Matrix()
        // Using the same factor on both axes keeps the aspect ratio. For example, 0.5 turns
        // 200x100 into 100x50, and filtering smooths the resampled pixels.
        matrix.postScale(pix, pix)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }


    /**
     * 压缩图片
     */
    fun decodeSampledBitmap(srcPath: String): Bitmap? {
        var bmp: Bitmap? = null
        try {
            val options = BitmapFactory.Options()        //BitmapFactory.Options这个主要是用来描述Bitmap的信息
            // This pass only fills outWidth and outHeight and allocates no pixels, so its return
            // value is ignored.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(srcPath, options)


            //接着把inJustDecodeBounds置为false
            options.inJustDecodeBounds = false

            val desWidth: Float = 768f//需要的图片的宽度
            val desHeight: Float = 1366f//需要的图片的高度

            //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
            var scale = 1
            // Only the longer side is compared with its target. For example, 3000x2000 gives
            // 3000/768 = 3.9, truncated to 3. Square images match neither branch and keep a scale
            // of 1.
            if (options.outWidth > options.outHeight && options.outWidth > desWidth) {
                scale = (options.outWidth / desWidth).toInt()
            } else if (options.outWidth < options.outHeight && options.outHeight > desHeight) {
                scale = (options.outHeight / desHeight).toInt()
            }

            if (scale <= 0) {
                scale = 1
            }
            options.inSampleSize = scale      // 设置缩放比例
            // 注意这次要把options.inJustDecodeBounds 设为 false,因为一会我们要真正的解码bitmap了
            options.inPreferredConfig = Bitmap.Config.RGB_565//optional设置解码器
            options.inPurgeable = true//同时设置才会有效
            options.inInputShareable = true//当系统内存不够时候图片自动被回收

            try {
                bmp = BitmapFactory.decodeFile(srcPath, options)
            } catch (error: OutOfMemoryError) {
                error.printStackTrace()
                options.inPreferredConfig =
                    Bitmap.Config.ARGB_4444//设置解码器
                bmp = BitmapFactory.decodeFile(srcPath, options)

            }

        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

        return bmp
    }
}
