/*
 * Encodes Android bitmaps as WebP at quality 100. saveAsWebp writes a given bitmap to a file and
 * logs the elapsed time and output path through TrackLogger. convertPngToWebp decodes a source
 * file, rewrites that same file as PNG, and then writes a WebP copy of the decoded image to the
 * target file.
 */
package com.ixsalia.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.ixsalia.log.TrackLogger
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

object ImageConverter{

    private var TAG = "ImageConverter";


    fun saveAsWebp(bitmap: Bitmap, targetFile: File){
        val start = System.currentTimeMillis()
        val fileOutputStream = FileOutputStream(targetFile)
        bitmap.compress(Bitmap.CompressFormat.WEBP, 100, fileOutputStream)
        fileOutputStream.close()

        TrackLogger.trackInfoLog(TAG,"编码 WebP 格式图片时间 : " + (System.currentTimeMillis()-start) + " ms , 输出文件 : " + targetFile.absoluteFile)
    }

    /**
     * 以 PNG 重写源文件，再以 WebP 写入目标文件
     */
    fun convertPngToWebp(sourceFile: File,targetFile: File){

        // Decoding finishes and `use` closes the input stream before the same file is reopened for
        // writing, which truncates it.
        val bitmapOptions = FileInputStream(sourceFile).use { BitmapFactory.decodeStream(it) }

        val start = System.currentTimeMillis()
        val os = FileOutputStream(sourceFile)
        bitmapOptions.compress(Bitmap.CompressFormat.PNG,100,os)
        os.close()
        val end1 = System.currentTimeMillis()
        val os1 = FileOutputStream(targetFile)
        bitmapOptions.compress(Bitmap.CompressFormat.WEBP,100,os1)
        os1.close()

    }

}
