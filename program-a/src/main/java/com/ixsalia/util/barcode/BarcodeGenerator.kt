/*
 * Turns a string into a CODE_128 barcode bitmap with ZXing and can add the string as a caption. It
 * also maps a barcode string to a relative page path. Both public bitmap builders first check the
 * contents: 1 to 80 characters, each printable ASCII or one of four accented letters. When that
 * check fails they return null. The bars come from encodeToBitmap, and the caption is a TextView's
 * drawing cache captured after a manual measure and layout. The two are joined on a white RGB_565
 * canvas, by concatBitmaps in createBarcodeBitmap or by stackBitmaps in createBarcodeWithText.
 */
package com.ixsalia.util.barcode

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

object BarcodeGenerator {

    /**
     * Returns null when the contents fail the check or encoding fails. With blGetBarcodeString, a
     * caption iWidth + 40 wide and iHeight tall is drawn at (0, iHeight), directly under the bars.
     */
    fun createBarcodeBitmap(context: Context, contents: String,
                            iWidth: Int,   //barcode width
                            iHeight: Int,  //barcode height
                            blGetBarcodeString: Boolean): Bitmap? {
        val format = BarcodeFormat.CODE_128

        // blIsCodeError stays true only while the contents pass every check below, and true is
        // what allows encoding.
        var blIsCodeError = true

        if (contents.length < 1 || contents.length > 80) {
            blIsCodeError = false
        }
        for (i in contents.indices) {

            // Characters from space through tilde pass; outside that range only 'ñ', 'ò', 'ó' and
            // 'ô' are let through, so a newline or tab sets the flag false.
            if (contents[i] < ' ' || contents[i] > '~') {
                when (contents[i]) {
                    'ñ', 'ò', 'ó', 'ô' -> {
                    }
                    else -> {
                        blIsCodeError = false
                    }
                }
            }
        }
        if (blIsCodeError) {
            return if (blGetBarcodeString) {
                // If either the bars or the caption bitmap is null, concatBitmaps yields null and
                // so does this call.
                concatBitmaps(encodeToBitmap(contents, format, iWidth, iHeight),
                         createTextBitmap(contents, iWidth + 40, iHeight, context),
                        PointF(0f, iHeight.toFloat()))

            } else
                encodeToBitmap(contents, format, iWidth, iHeight)

        }
        return null
    }

    /**
     * Routes by leading characters: 'A123' gives barcode/A/A123.html, and '0123456' gives
     * barcode/012/345/0123456.html. '12345' is too short and '123ab6' fails the second digit test,
     * so both go under barcode/other/. An empty string makes substring(0, 1) throw.
     */
    fun buildBarcodeUrl(sBarcode: String): String = when {
        sBarcode.substring(0, 1).matches("[a-zA-Z]+".toRegex()) -> {
            "barcode/" + sBarcode.substring(0, 1) + "/" + sBarcode + ".html"
        }
        // The length check guarantees substring(3, 6) is in range; parseInt followed by %03d keeps
        // three digits, so '007' stays 007.
        sBarcode.length > 5 && sBarcode.substring(0, 3).matches("[0-9]+".toRegex()) -> if (sBarcode.substring(3, 6).matches("[0-9]+".toRegex())) {
            "barcode/" + String.format("%03d", Integer.parseInt(sBarcode.substring(0, 3))) + "/" + String.format("%03d", Integer.parseInt(sBarcode.substring(3, 6))) + "/" + sBarcode + ".html"
        } else
            "barcode/other/" + sBarcode + ".html"
        else -> "barcode/other/" + sBarcode + ".html"
    }

    /*
     * 将字符串转换成图片
     *
     * @param contents
     *            字符串
     * @param format
     *            编码格式
     * @param desiredWidth
     *            图片宽度
     * @param desiredHeight
     *            图片高度
     * @return bitmap
     */
    @JvmOverloads
    fun encodeToBitmap(contents: String, format: BarcodeFormat, desiredWidth: Int,
                       desiredHeight: Int, hints: Map<EncodeHintType, *>? = null): Bitmap? {

        // Stays null when the writer throws WriterException, caught below, so callers get null
        // instead of that exception.
        var resultBitmap: Bitmap? = null

        val multiFormatWriter = MultiFormatWriter()
        try {
            val result = multiFormatWriter.encode(contents,
                    format, desiredWidth, desiredHeight, hints)
            // The bitmap is sized from the returned matrix, not from desiredWidth and
            // desiredHeight.
            val width = result.width
            val height = result.height
            // Every cell of the encoded matrix is read, row-major, so pixel (x, y) sits
            // at y * width + x.
            val pixels = IntArray(width * height)
            for (y in 0 until height) {
                val offset = y * width
                for (x in 0 until width) {
                    // Set cells become black and unset cells white; RGB_565 below keeps no alpha,
                    // which this two-colour image does not need.
                    if (result!!.get(x, y)) {
                        pixels[offset + x] = Color.BLACK
                    } else {
                        pixels[offset + x] = Color.WHITE
                    }
                }
            }

            resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
            resultBitmap!!.setPixels(pixels, 0, width, 0, 0, width, height)
        } catch (e: WriterException) {
            e.printStackTrace()
        }

        return resultBitmap

    }


    /**
     * Renders the text into a bitmap through a TextView's drawing cache.
     */
    private fun createTextBitmap(text: String,
                                 iWidth: Int, iHeight: Int, ctx: Context): Bitmap {
        // The view is never attached: width and height are fixed, it is measured with UNSPECIFIED
        // specs and laid out at its measured size, so buildDrawingCache has a size to render.
        val tv = TextView(ctx)
        val layout = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

        tv.layoutParams = layout
        tv.text = text
        tv.height = iHeight
        tv.gravity = Gravity.CENTER_HORIZONTAL
        tv.width = iWidth
        tv.isDrawingCacheEnabled = true //开启cache
        tv.setTextColor(Color.BLACK)
        tv.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED))
        tv.layout(0, 0, tv.measuredWidth,
                tv.measuredHeight)

        // Capturing needs isDrawingCacheEnabled set above and the layout call first.
        tv.buildDrawingCache()


        return tv.drawingCache
    }




    /**
     * 生成条形码
     * @param contents 内容
     * @param desiredWidth  图像宽度
     * @param desiredHeight 图像高度
     * @param showTextSize  文字大小
     * @param isShowBarcode 是否显示底部条码
     * @return  图片
     */
    fun createBarcodeWithText(context: Context, contents: String, desiredWidth: Int,
                              desiredHeight: Int, showTextSize: Float,
                              isShowBarcode: Boolean): Bitmap? {

        val format = BarcodeFormat.CODE_128

        var blIsCodeError = true
        if (contents.length < 1 || contents.length > 80) {
            blIsCodeError = false
        }
        for (i in contents.indices) {
            if (contents[i] < ' ' || contents[i] > '~') {
                when (contents[i]) {
                    'ñ', 'ò', 'ó', 'ô' -> {
                    }
                    else -> blIsCodeError = false
                }
            }
        }
        if (blIsCodeError) {

            val hints = HashMap<EncodeHintType, Any>()
            // MARGIN 0 removes the writer's default blank border; the character set and
            // error-correction level are passed along as hints.
            hints[EncodeHintType.CHARACTER_SET] = "utf-8" // 设置字符编码

            hints[EncodeHintType.MARGIN] = 0

            hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H // 设置二维码的容错性

            val bitmap = encodeToBitmap(contents, format,
                    desiredWidth, desiredHeight, hints)
            // With isShowBarcode the caption, desiredWidth wide at showTextSize, goes under the
            // bars, and stackBitmaps widens the narrower of the two to the wider width.
            return if (isShowBarcode) {
                val tempBackup = createSizedTextBitmap(contents, context,
                        showTextSize, desiredWidth)

                stackBitmaps(bitmap, tempBackup, true)
            } else {
                bitmap
            }
        } else {
            return null
        }
    }

    /**
     * 将两个Bitmap堆叠起来
     * @param bitmapTop 顶部图片
     * @param bitmapBottom  底部图片
     * @param scaleToMaxWidth 缩放到已知的最大的宽度
     */
    private fun stackBitmaps(bitmapTop: Bitmap?, bitmapBottom: Bitmap?,
                             scaleToMaxWidth: Boolean): Bitmap? {
        // A null or recycled input yields null, so a failed encode makes createBarcodeWithText
        // return null.
        if (null == bitmapTop || bitmapTop.isRecycled() || null == bitmapBottom || bitmapBottom.isRecycled()) {
            return null
        }
        var bitmapTop: Bitmap = bitmapTop
        var bitmapBottom: Bitmap = bitmapBottom

        var width = bitmapTop.width
        // width becomes the larger width when scaleToMaxWidth is true, else the smaller.
        if (scaleToMaxWidth) {
            width = if (bitmapTop.width > bitmapBottom.width) width else bitmapBottom.width
        } else {
            width = if (bitmapTop.width < bitmapBottom.width) width else bitmapBottom.width
        }

        // At most one image differs from width, so only that one is scaled, keeping its aspect
        // ratio. For example, a 300x100 top and 200x40 bottom scaled to the max give a 300x60
        // bottom and a 300x160 result.
        if (bitmapTop.width != width) {
            bitmapTop = Bitmap.createScaledBitmap(
                    bitmapTop,
                    width,
                    (bitmapTop.height * 1.0f / bitmapTop.width * width).toInt(),
                    false)
        } else if (bitmapBottom.width != width) {
            bitmapBottom = Bitmap.createScaledBitmap(
                    bitmapBottom,
                    width,
                    (bitmapBottom.height * 1.0f / bitmapBottom.width * width).toInt(),
                    false)
        }

        val maxHeight = bitmapTop.height + bitmapBottom.height

        val resultBitmap = Bitmap.createBitmap(width, maxHeight, Bitmap.Config.RGB_565)
        val canvas = Canvas(resultBitmap)
        canvas.drawColor(Color.WHITE)
        val rect1 = Rect(// 绘制顶部的Bitmap
                0,
                0, // l, t
                0 + bitmapTop.width,
                0 + bitmapTop.height // r, b
        )
        // The bottom image starts at the top image's height; both are width wide now, so
        // bitmapTop.width serves as both right edges.
        val rect2 = Rect(// 绘制底部的Bitmap
                0,
                bitmapTop.height,
                0 + bitmapTop.width,
                bitmapTop.height + bitmapBottom.height)


        canvas.drawBitmap(bitmapTop, null, rect1, null)
        canvas.drawBitmap(bitmapBottom, null, rect2, null)
        return resultBitmap

    }

    /**
     * 创建带字符的Bitmap
     * @param text 目标字符串
     */
    private fun createSizedTextBitmap(text: String, ctx: Context,
                                      showTextSize: Float, desiredWidth: Int): Bitmap {
        // Unlike createTextBitmap, the height follows the text, and TextView.setTextSize reads
        // showTextSize in scaled pixels.
        val tv = TextView(ctx)
        val layout = LinearLayout.LayoutParams(desiredWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT)

        tv.layoutParams = layout
        tv.text = text
        tv.width = desiredWidth
        tv.gravity = Gravity.CENTER_HORIZONTAL
        tv.textSize = showTextSize
        tv.isDrawingCacheEnabled = true //开启cache
        tv.setTextColor(Color.BLACK)
        tv.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED))
        tv.layout(0, 0, tv.measuredWidth,
                tv.measuredHeight)

        tv.buildDrawingCache()

        return tv.drawingCache
    }


    /**
     * Returns null if any argument is null. Otherwise the canvas is both widths plus 20 wide and
     * both heights tall, with the first bitmap at x = 20 and the second at pointF.
     */
    private fun concatBitmaps(
            bitmapBackup: Bitmap?,
            tempBackup: Bitmap?,
            pointF: PointF?): Bitmap? {
        if (bitmapBackup != null && tempBackup != null && pointF != null) {
            val barcodeBitmap = Bitmap.createBitmap(bitmapBackup.width + tempBackup.width + 20, bitmapBackup.height + tempBackup.height, Bitmap.Config.RGB_565)
            val canvas = Canvas(barcodeBitmap)
            canvas.drawColor(Color.WHITE)

            canvas.drawBitmap(bitmapBackup, 20f, 0f, null)
            canvas.drawBitmap(tempBackup, pointF.x, pointF.y, null)
            canvas.save()
            canvas.restore()
            return barcodeBitmap
        } else {
            return null
        }
    }
}
