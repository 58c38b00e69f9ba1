/*
 * Accumulates an ESC/POS print job in an in-memory byte stream. Each printing method writes
 * command bytes from EscCommandSet, or text encoded as GBK, and returns this buffer so that calls
 * can be chained. Styled output follows a fixed order: alignment command, font command, content,
 * then the matching font reset, so the next piece starts from plain text. XmlEscParser builds one
 * buffer per XML element and appends each one to its parent's buffer. toByteArray yields the
 * finished bytes.
 */
package com.sankuai.erp.printer.parser.instruction;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.sankuai.erp.printer.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.MessageFormat;
import java.util.Arrays;

/**
 * 报文处理<br>非线程安全的，因为buffer
 */
public class EscPrintBuffer {

    /**
     * ESC (p m t1 t2
     *
     * m 指定产生脉冲的管脚 0，1，48，49
     *
     * t1 指定在一个脉冲期间的ON时间 1-255, ON时间= t1 X 2 ms
     *
     * t2 指定在一个脉冲期间的OFF时间1-255, OFF时间= t2 X 2 ms
     *
     * ----------------------------------------------------------------------------------------
     * 指令的功能
     *
     * 用来发送一个脉冲到指定管脚（打开电钱箱就是使用的这个指令，M电钱箱一般用2脚（对应1，49）,S电钱箱用5脚（对应0，48））
     */
    public static byte[] PULSE_CMD = new byte[]{0x1b, 0x70, 0x00, 0x10, (byte) 0xFF};

    public static byte[] BEEP_CMD = {0x1b, 0x42, 0x01, 0x03};

    /**
     * GS V with 1 requests a partial cut; FULL_CUT_CMD sends 0 for a full cut.
     */
    public static byte[] CUT_CMD = {0x1d, 0x56, 0x01};

    /** 退出舔点模式 */
    public static byte[] FONT_RESET_CMD = {0x1b, 0x4c};

    /**
     * 全切
     */
    public static byte[] FULL_CUT_CMD = {0x1d, 0x56, 0x00};

    /*
     * 查询纸张状态 ； 从GS r的打印机缓冲发送打印机的状态给主机 输入 GS r n 输入位置 n指定传送的状态 [n]=1:打印机状态 [范围] 0≤n≤2 默认值 n=1 注 实时命令只有在指定的情况下才有效 参见
     * 打印机的规格
     * 缓存溢出的情况下，状态不会存储
     * 状态不会超过8bytes
     * 该命令不会停止自动状态回发
     * 该命令转化为1bytes的状态
     */
    public static byte[] PAPER_STATUS_CMD = {0x1d, 0x72, 0x01};

    /**
     * Holds every byte written so far, and only the constructor clears it; size() and
     * toByteArray() read from it.
     */
    private ByteArrayOutputStream buffer;

    private EscCommandSet commands;

    /**
     * A new buffer is empty. The ESC @ bytes are added by reset(), so appending a sub-buffer
     * re-initializes the printer mid-job only where its element writes them, as a hex element does.
     */
    public EscPrintBuffer() {
        this.buffer = new ByteArrayOutputStream();
        this.commands = new EscCommandSet();
        this.buffer.reset();
    }

    /**
     * Appends ESC @ without discarding bytes already written, so it belongs at the very start of a
     * job.
     */
    public EscPrintBuffer reset() {
        return write(this.commands.initPrinter());
    }

    /**
     * 写入数据<br>综合函数
     */
    public EscPrintBuffer write(byte[] src) {
        // ByteArrayOutputStream only inherits the checked IOException from OutputStream. A failure
        // is logged, those bytes are dropped, and the buffer is still returned for chaining.
        try {
            this.buffer.write(src);
        } catch (IOException ignore) {
            Logger.warn("PrintSDKByteArrayOutputStream write fault");
        }
        return this;
    }

    public EscPrintBuffer feedLine() {
        return write(this.commands.feed());
    }

    public EscPrintBuffer feedLines(int n) {
        // A negative count returns at once and zero skips the loop, so neither writes anything; n
        // = 3 writes three 0x0A bytes.
        if (n < 0) {
            return this;
        }
        for (int i = 0; i < n; i++) {
            write(this.commands.feed());
        }
        return this;
    }

    public EscPrintBuffer writeRaw(byte[] data) {
        return write(data);
    }

    public EscPrintBuffer resetFont() {
        // Sends GS ! 0, normal size, and then ESC E 0, so both size and emphasis are cleared; the
        // reset variants below delegate here.
        return write(this.commands.setFont(false, false)).write(this.commands.clearBold());
    }

    public EscPrintBuffer alignLeft() {
        return write(this.commands.alignLeft());
    }

    public EscPrintBuffer setDoubleSize() {
        return write(this.commands.setFont(true, true));
    }

    public EscPrintBuffer clearFont() {
        return resetFont();
    }

    public EscPrintBuffer setDoubleSizeBold() {
        return write(this.commands.setFont(true, true))
                .write(this.commands.setBold());
    }

    public EscPrintBuffer resetFontAlt() {
        return resetFont();
    }

    public EscPrintBuffer setDoubleWidth() {
        return write(this.commands.setFont(true, false));
    }

    public EscPrintBuffer resetFontWidth() {
        return resetFont();
    }

    public EscPrintBuffer setDoubleWidthBold() {
        return write(this.commands.setFont(true, false))
                .write(this.commands.setBold());
    }

    public EscPrintBuffer setDoubleWidthReset() {
        return resetFont().write(this.commands.clearBold());
    }

    public EscPrintBuffer setDoubleHeight() {
        return write(this.commands.setFont(false, true));
    }

    public EscPrintBuffer resetFontHeight() {
        return resetFont();
    }

    public EscPrintBuffer setDoubleHeightBold() {
        return write(this.commands.setFont(false, true))
                .write(this.commands.setBold());
    }

    public EscPrintBuffer setDoubleHeightReset() {
        return resetFont().clearBold();
    }

    public EscPrintBuffer setBold() {
        return write(this.commands.setBold());
    }

    public EscPrintBuffer clearBold() {
        return write(this.commands.clearBold());
    }

    // 设置字体大小
    public EscPrintBuffer setFontSizeCustom() {
        return write(this.commands.setFontSize(1));
    }

    public EscPrintBuffer setFontSizeDefault() {
        return write(this.commands.setFontSize(0));
    }

    public EscPrintBuffer printText(String string) {
        // Null and empty strings write nothing.
        if (TextUtils.isEmpty(string)) {
            return this;
        }
        if (string.contains("¥")) {
            Logger.verbose("PTR|TEMPLATE", MessageFormat.format("text:{0}", string));
        }
        Logger.verbose("PTR|TEMPLATE", MessageFormat.format("text:{0}", string));
        try {
            // GBK encodes each Chinese character as two bytes. An encoding or write failure is
            // swallowed without a log, and that text is skipped.
            byte[] data = string.getBytes("GBK");
            this.buffer.write(data);
        } catch (Exception ignore) {
        }
        return this;
    }

    private EscPrintBuffer setAlign(EscPosSet.Align align) {
        // Null, or any value not matched here, falls back to left alignment.
        if (align == EscPosSet.Align.LEFT) {
            write(this.commands.alignLeft());
        } else if (align == EscPosSet.Align.CENTER) {
            write(this.commands.alignCenter());
        } else if (align == EscPosSet.Align.RIGHT) {
            write(this.commands.alignRight());
        } else {
            write(this.commands.alignLeft());
        }
        return this;
    }

    /**
     * Writes the font command into out but returns this buffer; every caller passes this, so the
     * chain stays on one buffer. A null font writes nothing, and CUSTOM sends setFontSize(1),
     * double width and height.
     */
    private EscPrintBuffer applyFont(EscPrintBuffer out, EscPosSet.Font font) {
        if (font == EscPosSet.Font.DEFAULT) {
            out.resetFont();
        } else if (font == EscPosSet.Font.EMPHASIZED) {
            out.setBold();
        } else if (font == EscPosSet.Font.DWDH) {
            out.setDoubleSize();
        } else if (font == EscPosSet.Font.DWDH_EMPHASIZED) {
            out.setDoubleSizeBold();
        } else if (font == EscPosSet.Font.DH) {
            out.setDoubleHeight();
        } else if (font == EscPosSet.Font.DH_EMPHASIZED) {
            out.setDoubleHeightBold();
        } else if (font == EscPosSet.Font.DW) {
            out.setDoubleWidth();
        } else if (font == EscPosSet.Font.DW_EMPHASIZED) {
            out.setDoubleWidthBold();
        } else if (font == EscPosSet.Font.CUSTOM) {
            // 设置自定义字体大小
            out.setFontSizeCustom();
        }
        return this;
    }

    /**
     * Undoes what applyFont set for the same value. EMPHASIZED clears only bold, CUSTOM puts GS !
     * back to 0, and each size variant clears both size and bold.
     */
    private EscPrintBuffer applyFontReset(EscPrintBuffer out, EscPosSet.Font font) {
        if (font == EscPosSet.Font.DEFAULT) {
            out.resetFont();
        } else if (font == EscPosSet.Font.EMPHASIZED) {
            out.clearBold();
        } else if (font == EscPosSet.Font.DWDH) {
            out.clearFont();
        } else if (font == EscPosSet.Font.DWDH_EMPHASIZED) {
            out.resetFontAlt();
        } else if (font == EscPosSet.Font.DH) {
            out.resetFontHeight();
        } else if (font == EscPosSet.Font.DH_EMPHASIZED) {
            out.setDoubleHeightReset();
        } else if (font == EscPosSet.Font.DW) {
            out.resetFontWidth();
        } else if (font == EscPosSet.Font.DW_EMPHASIZED) {
            out.setDoubleWidthReset();
        } else if (font == EscPosSet.Font.CUSTOM) {
            // 恢复默认字体大小
            out.setFontSizeDefault();
        }
        return this;
    }

    /**
     * The spaces are written after the font command, so they are magnified like the text. LEFT
     * puts them after the text and CENTER splits them. Any other align, RIGHT or null, puts them
     * all before the text. A padwidth of zero or less adds no spaces.
     */
    public EscPrintBuffer printPadded(EscPosSet.Font font, String text, int padwidth, EscPosSet.Align align) {
        setAlign(align)
                .applyFont(this, font);
        if (align == EscPosSet.Align.LEFT) {
            printText(text);
            for (int i = 0; i < padwidth; i++) {
                writeRaw(" ".getBytes());
            }
        } else if (align == EscPosSet.Align.CENTER) {
            // An odd count puts the extra space on the right: padwidth 5 gives 2 spaces before the
            // text and 3 after.
            int padleft = padwidth / 2;
            int padright = padwidth % 2 + padleft;
            for (int i = 0; i < padleft; i++) {
                writeRaw(" ".getBytes());
            }
            printText(text);
            for (int i = 0; i < padright; i++) {
                writeRaw(" ".getBytes());
            }
        } else {
            for (int i = 0; i < padwidth; i++) {
                writeRaw(" ".getBytes());
            }
            printText(text);
        }
        applyFontReset(this, font);
        return this;
    }

    public EscPrintBuffer printLine(EscPosSet.Font font, String text, EscPosSet.Align align) {
        // alignIgnored writes nothing, so the chosen alignment stays in effect for whatever is
        // printed next; no line feed is added.
        return setAlign(align)
                .applyFont(this, font)
                .printText(text)
                .applyFontReset(this, font)
                .alignIgnored(align);
    }

    private EscPrintBuffer alignIgnored(EscPosSet.Align align) {
        return this;
    }

    public EscPrintBuffer printFont(EscPosSet.Font font, String text) {
        // Like printLine, but no alignment command is sent, so the current one applies.
        return applyFont(this, font)
                .printText(text)
                .applyFontReset(this, font);
    }

    public EscPrintBuffer printBitmap(Bitmap bitmap) {
        // The center alignment stays in effect after the image.
        write(this.commands.alignCenter());//居中打印

        byte[] data = toRasterBytes(bitmap);
        write(data);

        return this;
    }

    public byte[] toByteArray() {
        return this.buffer.toByteArray();
    }

    public int size() {
        return this.buffer.size();
    }

    public EscPrintBuffer append(EscPrintBuffer that) {
        // Copies the other buffer's bytes as they are now; later writes to that buffer do not show
        // up here.
        return writeRaw(that.toByteArray());
    }

    // 将位图转为 GS v 0 光栅位图指令
    private byte[] toRasterBytes(Bitmap bitmap) {
        // Builds GS v 0 in normal mode: an 8-byte header with the width in bytes and the height in
        // dots, then one bit per dot, most significant bit leftmost.
        int orginHeight = bitmap.getHeight();
        int orginWidth = bitmap.getWidth();
        // Columns past 400 are not sampled, so a wider image is cut off, not scaled.
        if (orginWidth > 400) {//打印宽度不超过400像素
            orginWidth = 400;
        }
        // Rounds the width up to whole bytes: 385 dots become 392 bits, that is 49 bytes per row,
        // and 400 dots give 50.
        int widthByte = (orginWidth + 7) / 8 * 8;
        widthByte = widthByte / 8;
        // 1D 76 30 m xL xH yL yH d1…dk
        byte cmdBuffer[] = {0x1D, 0x76, 0x30, 0x00, (byte) (widthByte & 0xff), (byte) ((widthByte >> 8) & 0xff), (byte) (orginHeight & 0xff), (byte) ((orginHeight >> 8) & 0xff)};
        // The header stores width and height as little-endian 16-bit pairs, so a height of 300
        // becomes yL 44 and yH 1. The data holds widthByte bytes per row, starting with all bits
        // clear.
        byte dataBuffer[] = new byte[orginHeight * widthByte];
        Arrays.fill(dataBuffer, (byte) 0x00);
        for (int y = 0; y < orginHeight; y++) {
            for (int x = 0; x < orginWidth; x++) {
                // Dots darker than mid-grey get a bit: x = 10 on row y sets mask 0x80 >> 2 = 0x20
                // in byte widthByte*y + 1. Unused bits at the end of a row stay 0 and print
                // nothing.
                if (toGray(bitmap.getPixel(x, y)) < 128) {
                    int offset = widthByte * y + x / 8;
                    dataBuffer[offset] |= (0x0080 >> (x % 8));
                }
            }
        }
        ByteBuffer buf = ByteBuffer.allocate(cmdBuffer.length + dataBuffer.length);
        buf.put(cmdBuffer);
        buf.put(dataBuffer);
        return buf.array();
    }

    // 灰度值
    @SuppressLint("Range")
    private int toGray(int color) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        // Weighted luminance 0.299R + 0.587G + 0.114B, scaled by 1000 with +500 for rounding. Pure
        // red (255,0,0) gives 76, below 128, so it prints black. Alpha is not read, so a pixel
        // stored as 0x00000000 also counts as black.
        return (r * 299 + g * 587 + b * 114 + 500) / 1000;
    }
}
