package com.ixsalia.util.image.qrcode

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import java.io.File
import java.io.FileOutputStream
import java.util.EnumMap

/**
 * Draws text as a square QR code image (zxing), in UTF-8 with a one-module margin.
 */
object QrCodeEncoder {

    private fun hints(): Map<EncodeHintType, Any> {
        val hints: MutableMap<EncodeHintType, Any> = EnumMap(EncodeHintType::class.java)
        hints[EncodeHintType.CHARACTER_SET] = "UTF-8"
        hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.M
        hints[EncodeHintType.MARGIN] = 1
        return hints
    }

    /**
     * The code as a size x size bitmap in the two colours; throws when the text does not fit.
     */
    @JvmStatic
    @JvmOverloads
    @Throws(WriterException::class)
    fun encodeAsBitmap(contents: String, size: Int, foreground: Int = Color.BLACK, background: Int = Color.WHITE): Bitmap {
        val matrix = MultiFormatWriter().encode(contents, BarcodeFormat.QR_CODE, size, size, hints())
        val width = matrix.width
        val height = matrix.height
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            val offset = y * width
            for (x in 0 until width) {
                pixels[offset + x] = if (matrix.get(x, y)) foreground else background
            }
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }

    @JvmStatic
    @Throws(WriterException::class)
    fun createQrCodeBitmap(contents: String, size: Int): Bitmap = encodeAsBitmap(contents, size)

    @JvmStatic
    @Throws(WriterException::class)
    fun createQrBitmap(contents: String, size: Int): Bitmap = encodeAsBitmap(contents, size)

    /**
     * Like encodeAsBitmap, but gives null instead of throwing.
     */
    @JvmStatic
    fun encode(contents: String, size: Int, foreground: Int, background: Int): Bitmap? {
        return try {
            encodeAsBitmap(contents, size, foreground, background)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Writes the code as a PNG file at filePath; true when the file was written.
     */
    @JvmStatic
    fun encode(contents: String, filePath: String, size: Int): Boolean {
        val bitmap = encode(contents, size, Color.BLACK, Color.WHITE) ?: return false
        return try {
            File(filePath).parentFile?.mkdirs()
            FileOutputStream(filePath).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
