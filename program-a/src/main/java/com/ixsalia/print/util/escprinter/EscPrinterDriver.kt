/*
 * Drives one built-in ESC command printer through a single ESCPrinter handle kept in this
 * singleton. connect must run first: it closes any earlier handle, opens a new one and sends setup
 * commands, and printJob returns 1 until such a handle exists. printJob walks every item of the
 * task, turning bitmaps into BMP pixel data through toBmpData and text into mode, alignment and
 * style commands followed by the content. A mode, alignment or style command is sent only when its
 * value differs from the last one sent in that job. getPrinterList offers an entry only when the
 * device model equals supportedModel.
 */
package com.ixsalia.print.util.escprinter

import android.graphics.Bitmap
import android.os.Build
import android.text.Layout
import com.ixsalia.print.model.PrintTask2
import com.ixsalia.print.model.PrinterInfo
import com.ixsalia.print.model.type.third.ThirdPartyPrinterInfo
import com.ixsalia.print.util.BmpStreamUtil
import com.ixsalia.print.util.ThreadUtils
import com.ixsalia.util.StringUtils
import com.upos.sdk.ESCCommand
import com.upos.sdk.ESCPrinter
import kotlin.math.abs

object EscPrinterDriver {

    private var printer: ESCPrinter? = null
    private var address: String? = null
    private var grayLevel: Int = 0
    private var supportedModel: String = "JL005A"
    private val model: String by lazy { Build.MODEL }

    fun setGrayLevel(grayLevel: Int) {
        this.grayLevel = grayLevel
    }

    /**
     * Builds a little-endian 32-bit int from the first four bytes; for example, the bytes 0x80,
     * 0x01, 0, 0 give 128 + 256 = 384.
     */
    private fun readIntLE(bs: ByteArray): Int {
        val n = bs[0].toInt() and 0xff
        return n or (bs[1].toInt() and 0xff shl 8) or (bs[2].toInt() and 0xff shl 16) or (bs[3].toInt() and 0xff shl 24)
    }

    /**
     * Exceptions from close are printed and swallowed, so a failing close does not stop connect
     * from opening a new handle.
     */
    fun closePrinter() {
        try {
            printer?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns null for a null bitmap, a failed scale or any stream error, and printJob then skips
     * that image.
     */
    private fun toBmpData(bitmap: Bitmap?, paperWidth: Int): BmpData? {
        var bitmap = bitmap ?: return null
        try {
            // A paperWidth of 0 falls back to 58 before ThreadUtils is asked for the dot width.
            val baseWidth = ThreadUtils.getPrintWidth(if (paperWidth == 0) 58 else paperWidth)
            // Only images wider than the base are shrunk, and the aspect ratio is kept: a base of
            // 384 and a 768x200 bitmap give a scale of 0.5 and a 384x100 result.
            if (bitmap.width > baseWidth) {
                val tb = baseWidth.toDouble() / bitmap.width
                bitmap = Bitmap.createScaledBitmap(bitmap, baseWidth, (tb * bitmap.height).toInt(), true)
            }
        } catch (e: Exception) {
            return null
        }
        try {
            // BMP header: width at offset 18, height at 22, pixel data after the 62-byte header
            val `is` = BmpStreamUtil.toBmpStream(ThreadUtils.convertBitmap(bitmap), 128)
            val bs = ByteArray(4)
            `is`.skip(18)
            `is`.read(bs)
            val width = readIntLE(bs)
            `is`.reset()
            `is`.skip(22)
            `is`.read(bs)
            val height = readIntLE(bs)
            `is`.reset()
            // After the reset, available() is taken as the whole stream length, and subtracting
            // the header leaves only the pixel bytes.
            val data = ByteArray(`is`.available() - 62)
            `is`.skip(62)
            `is`.read(data)
            return BmpData(width, height, data)
        } catch (e: Exception) {
        }

        return null
    }

    fun isSupportedModel(): Boolean {
        return model == supportedModel
    }

    /**
     * Returns 1 when connect has not created a handle; otherwise it returns 0 after sending every
     * printable item.
     */
    fun printJob(job: PrintTask2, printer: ThirdPartyPrinterInfo): Int {
        if (this.printer == null) {
            return 1;
        }

        // These hold the last mode, alignment and style sent in this job, with null meaning none
        // sent yet, so repeated values are not sent again.
        var state: Byte? = null
        var alignment: Byte? = null
        var nStyle: Byte? = null
        // Numbers the images sent in this job and advances only when a conversion succeeds.
        var imgIdx = 0
        for (content in job.contents) {
            for (item in content.items) {
                if (item.isBitmap) {
                    // A width of 52 is passed to toBmpData whatever the task's paper setting is.
                    val p = toBmpData(item.bitmap, 52)
                    if (p != null) {
                        this.printer!!.sendBitmap(imgIdx, p.width, p.height, p.bmpData)
                        imgIdx += 1
                    }
                } else if (!item.isBlankLine && !item.isSeparator && !item.isLineFeed && !item.isRawText) {
                        // Type 0 items carry a command byte array that is sent as is; a payload of
                        // any other type throws ClassCastException.
                        if (item.type == 0) {
                            val command = item.data as ByteArray
                            this.printer!!.sendCmd(command)
                        } else {
                            // Byte 2 of the shared ESC_Mn array is set to 1 once per job before
                            // the first text item, whereas connect sets it to 0.
                            if (state == null) {
                                ESCCommand.ESC_Mn[2] = 1
                                this.printer!!.sendCmd(ESCCommand.ESC_Mn)
                                state = 1
                            }
                            val itemAlignment = item.alignment
                            val text = item.string
                            var alignmentCode: Byte?
                            when {
                                // Normal-aligned text padded with spaces on both sides, nearly
                                // evenly, is treated as centred (code 1); other normal text gets
                                // code 0.
                                itemAlignment == Layout
                                    .Alignment.ALIGN_NORMAL -> alignmentCode = if (!StringUtils.isNull(
                                                text
                                            ) && text.startsWith(" ") && text
                                                        .endsWith(" ") && isPaddedEvenly(text)
                                    ) {
                                1
                            } else {
                                0
                            }
                            itemAlignment == Layout.Alignment.ALIGN_OPPOSITE -> alignmentCode = 2
                            itemAlignment == Layout.Alignment.ALIGN_CENTER -> alignmentCode = 1
                            else -> alignmentCode = null
                            }
                            if (alignmentCode != null && (alignment == null || alignmentCode != alignment)) {
                                ESCCommand.ESC_a[2] = alignmentCode
                                this.printer!!.sendCmd(ESCCommand.ESC_a)
                                alignment = alignmentCode
                            }
                            // Style codes are 1 for inverted, 2 for underlined, 3 for both and 0
                            // for neither.
                            var styleIdx: Byte = 0
                            if (item.isInverted && item.isUnderlined) {
                                styleIdx = 3
                            } else if (item.isInverted) {
                                styleIdx = 1
                            } else if (item.isUnderlined) {
                                styleIdx = 2
                            }
                            if (nStyle == null || styleIdx != nStyle) {
                                nStyle = styleIdx
                                ESCCommand.ESC_GSn[2] = nStyle!!
                                this.printer!!.sendCmd(ESCCommand.ESC_GSn)
                            }
                            // Whitespace-only text prints a newline; other text is sent trimmed,
                            // so the padding that marked it as centred is dropped.
                            if (StringUtils.isNull(text.trim())) {
                                this.printer!!.sendContent("\n")
                            } else {
                                this.printer!!.sendContent(item.string.trim())
                            }
                        }

                    }
            }
        }

        return 0
    }


    /**
     * Counts leading spaces and takes the rest of the trimmed-off length as trailing padding,
     * accepting a difference of at most one: "  ab " gives leading 2 and trailing 1, so the result
     * is true.
     */
    private fun isPaddedEvenly(text: String): Boolean {
        val trim = text.trim()
        val paddingCount = text.length - trim.length
        var leadingCount = 0

        for (i in 0 until text.length) {
            if (text[i] == ' ') {
                leadingCount++
            } else {
                break
            }
        }
        val trailingCount = paddingCount - leadingCount
        return abs(leadingCount - trailingCount) <= 1
    }

    /**
     * The new handle is stored in printer even when open fails, so later printJob calls find a
     * non-null handle.
     */
    fun connect(printInfo: PrinterInfo): Boolean {
        closePrinter()
        printer = ESCPrinter()
        val nRet = printer!!.open()
        var bOK = true
        if (nRet < 0) {
            bOK = false
        } else {
            val esc_Mn = ESCCommand.ESC_Mn
            // On success, byte 2 of ESC_Mn is reset to 0 and byte 2 of ESc_gray is set to 0x08
            // before each array is sent.
            esc_Mn[2] = 0
            printer!!.sendCmd(esc_Mn)
            val escGray = ESCCommand.ESc_gray
            escGray[2] = 0x08.toByte()
            printer!!.sendCmd(escGray)
        }
        return bOK
    }

    fun getPrinterList(): ArrayList<ThirdPartyPrinterInfo> {
        val printers = ArrayList<ThirdPartyPrinterInfo>()
        if (isSupportedModel()) {
            // A single entry with id ThirdParty_0 stands for the built-in printer.
            val escPrinter = ThirdPartyPrinterInfo("ThirdParty_0", 0, 0L)
            escPrinter.name = "ESC Printer"
            printers.add(escPrinter)
        }
        return printers
    }

    fun setAddress(address: String?) {
        this.address = address
    }

    /**
     * Opens the existing handle again and reports success when open returns a non-negative value;
     * with no handle from connect it returns false.
     */
    fun canConnect(info: ThirdPartyPrinterInfo): Boolean {
        val printer = printer ?: return false
        val nRet = printer.open()
        return nRet >= 0
    }
}
