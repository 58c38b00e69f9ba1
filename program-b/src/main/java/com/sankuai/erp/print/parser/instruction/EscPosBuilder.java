/*
 * Builds a byte stream of ESC/POS commands and GBK-encoded text in memory, with chainable methods
 * that return this. Font and alignment commands come from EscCommands. printPadded, printAligned
 * and printStyled wrap text between a font-setting command and its matching reset. Bitmaps are
 * thresholded into raster data whose width is limited by getMaxWidth, which WideInstruction
 * overrides. Other builders are merged by copying their bytes with append, and toBytes returns the
 * finished stream.
 */
package com.sankuai.erp.print.parser.instruction;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.sankuai.erp.platform.component.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.MessageFormat;
import java.util.Arrays;

/**
 * Esc/Pos 打印模板
 *
 */
public class EscPosBuilder {
    public static final byte[] DRAWER_PULSE_1 = {0x1b, 0x70, 0x00, 0x10, -1};
    public static final byte[] DRAWER_PULSE_2 = {0x1b, 0x70, 0x00, 0x10, 0x10};
    public static final byte[] BEEP = {0x1b, 0x42, 0x01, 0x03};
    public static final byte[] CUT_PAPER = {0x1d, 0x56, 0x01};
    public static final byte[] PAGE_MODE = {0x1b, 0x4c};
    public static final byte[] ALL_BITS = {-1};
    public static final byte[] STATUS_QUERY = {0x1D, 0x72, (byte)0x01};
    // 打印指令输出流
    private ByteArrayOutputStream buffer;

    /**
     * 默认构造器
     */
    public EscPosBuilder() {
        buffer = new ByteArrayOutputStream();
        buffer.reset();
    }

    /**
     * This writes the printer init command. EscParser.parseDocument calls it once at the start of
     * a document.
     */
    public EscPosBuilder init() {
        writeBytes(EscCommands.initPrinter());
        return this;
    }

    /**
     * All command bytes pass through here. The catch exists because OutputStream.write(byte[])
     * declares IOException, and a failure is logged and then ignored.
     */
    public EscPosBuilder writeBytes(byte[] data) {
        try {
            buffer.write(data);
        } catch (IOException e) {
            Logger.error("PrintSDKByteArrayOutputStream write fault");
        }
        return this;
    }

    /**
     * 换行
     *
     * @return 功能模板
     */
    public EscPosBuilder lineFeed() {
        writeBytes(EscCommands.feed());
        return this;
    }

    /**
     * 空行
     *
     * @param line   行数
     * @return 功能模板
     */
    public EscPosBuilder feed(int line) {
        // A count of zero or less writes nothing, and feed(3) writes three feed commands.
        if (line < 0) {
            return this;
        }
        for (int i = 0; i < line; i++) {
            writeBytes(EscCommands.feed());
        }
        return this;
    }

    /**
     * 往打印机写字节流数据
     *
     * @param data 字节流数据
     * @return 功能模板
     */
    public EscPosBuilder writeRaw(byte[] data) {
        return writeBytes(data);
    }

    /**
     * 1. 设置原始字库
     * 2. 解除粗体
     *
     * @return 功能模板
     */
    public EscPosBuilder resetFont() {
        // 打印指令
        writeBytes(EscCommands.setGsFont(false, false));
        // Every resetFontStyle* variant is built on this. It returns to normal width and height
        // and turns bold off.
        writeBytes(EscCommands.setBoldOff());
        return this;
    }

    /**
     * 左对齐
     *
     * @return 功能模板
     */
    public EscPosBuilder alignLeft() {
        // 打印指令
        writeBytes(EscCommands.alignLeft());
        return this;
    }

    /**
     * 居中对齐
     *
     * @return 功能模板
     */
    public EscPosBuilder alignCenter() {
        writeBytes(EscCommands.alignCenter());
        return this;
    }

    /**
     * 加倍宽高字体
     *
     * @return 功能模板
     */
    public EscPosBuilder doubleWidthHeight() {
        // 打印指令
        writeBytes(EscCommands.setGsFont(true, true));
        return this;
    }

    /**
     * 重置“加倍宽高”字体属性
     *
     * @return 功能模板
     */
    public EscPosBuilder resetFontStyle() {
        return resetFont();
    }

    /**
     * 加倍宽高 并加粗
     *
     * @return 功能模板
     */
    public EscPosBuilder doubleWidthHeightEmphasized() {
        writeBytes(EscCommands.setGsFont(true, true));
        writeBytes(EscCommands.setBoldOn());
        return this;
    }

    /**
     * 重置“加倍宽高并加粗”字体属性
     *
     * @return 功能模板
     */
    public EscPosBuilder resetFontStyleFull() {
        return resetFont();
    }

    /**
     * 加倍宽度
     *
     * @return 功能模板
     */
    public EscPosBuilder doubleWidth() {
        writeBytes(EscCommands.setGsFont(true, false));
        return this;
    }

    /**
     * 重置“加倍宽度”字体属性
     *
     * @return 功能模板
     */
    public EscPosBuilder resetFontStyleWide() {
        return resetFont();
    }

    /**
     * 加倍宽度并加粗
     *
     * @return 功能模板
     */
    public EscPosBuilder doubleWidthEmphasized() {
        writeBytes(EscCommands.setGsFont(true, false));
        writeBytes(EscCommands.setBoldOn());
        return this;
    }

    /**
     * 重置“加倍宽度并加粗”字体属性
     *
     * @return 功能模板
     */
    public EscPosBuilder resetFontStyleBold() {
        // resetFont already writes bold off, so this sequence writes that command twice.
        return resetFont().writeBytes(EscCommands.setBoldOff());
    }

    /**
     * 加倍高度
     *
     * @return 功能模板
     */
    public EscPosBuilder doubleHeight() {
        writeBytes(EscCommands.setGsFont(false, true));
        return this;
    }

    /**
     * 重置“加倍高度”字体属性
     *
     * @return 功能模板
     */
    public EscPosBuilder resetFontStyleTall() {
        return resetFont();
    }

    /**
     * 加倍高度并加粗
     *
     * @return 功能模板
     */
    public EscPosBuilder doubleHeightEmphasized() {
        writeBytes(EscCommands.setGsFont(false, true));
        writeBytes(EscCommands.setBoldOn());
        return this;
    }

    /**
     * 重置“加倍高度并加粗”字体属性
     *
     * @return 功能模板
     */
    public EscPosBuilder resetFontStyleTallBold() {
        // This is the same as resetFontStyleBold, because resetFont already turned bold off.
        return resetFont().emphasizeOff();
    }

    /**
     * 加粗字体
     *
     * @return 功能模板
     */
    public EscPosBuilder emphasizeOn() {
        writeBytes(EscCommands.setBoldOn());
        return this;
    }

    /** 取消加粗字体
     *
     * @return 功能模板
     */
    public EscPosBuilder emphasizeOff() {
        writeBytes(EscCommands.setBoldOff());
        return this;
    }

    /**
     * 设置自定义字体大小
     *
     * @return 功能模板
     */
    public EscPosBuilder customFont() {
        // The size value 1 sets the font for Font.CUSTOM, and resetCustomFont writes 0 to undo it.
        writeBytes(EscCommands.setFontSize(1));
        return this;
    }

    public EscPosBuilder resetCustomFont() {
        writeBytes(EscCommands.setFontSize(0));
        return this;
    }

    /**
     * 写入文本
     *
     * @param text  文本
     * @return 功能模板
     */
    public EscPosBuilder writeText(String text) {
        // Null or empty text writes nothing and is not logged.
        if (TextUtils.isEmpty(text)) {
            return this;
        }
        Logger.verbose("PTR|TEMPLATE", MessageFormat.format("text:{0}", text));

        try {
            // The text is encoded as GBK. Characters GBK cannot represent are replaced by
            // String.getBytes, and any exception drops the text without a log entry.
            byte[] bytes = text.getBytes("GBK");
            buffer.write(bytes); // 这里得到的是字节流数据
        } catch (Exception e) {
        }
        return this;
    }

    /**
     * A null or unknown alignment falls through to left alignment.
     */
    private EscPosBuilder setAlign(EscPosSet.Align align) {
        if (align == EscPosSet.Align.LEFT) {
            writeBytes(EscCommands.alignLeft());
        } else if (align == EscPosSet.Align.CENTER) {
            writeBytes(EscCommands.alignCenter());
        } else if (align == EscPosSet.Align.RIGHT) {
            writeBytes(EscCommands.alignRight());
        } else {
            writeBytes(EscCommands.alignLeft());
        }
        return this;
    }

    /**
     * The commands go into the instruction argument, which every caller passes as this. A null
     * font writes nothing, and EMPHASIZED only turns bold on without changing the size.
     */
    private EscPosBuilder applyFont(EscPosBuilder instruction, EscPosSet.Font font) {

        if (font == EscPosSet.Font.DEFAULT) {
            instruction.resetFont();
        } else if (font == EscPosSet.Font.EMPHASIZED) {
            instruction.emphasizeOn();
        } else if (font == EscPosSet.Font.DWDH) {
            instruction.doubleWidthHeight();
        } else if (font == EscPosSet.Font.DWDH_EMPHASIZED) {
            instruction.doubleWidthHeightEmphasized();
        } else if (font == EscPosSet.Font.DH) {
            instruction.doubleHeight();
        } else if (font == EscPosSet.Font.DH_EMPHASIZED) {
            instruction.doubleHeightEmphasized();
        } else if (font == EscPosSet.Font.DW) {
            instruction.doubleWidth();
        } else if (font == EscPosSet.Font.DW_EMPHASIZED) {
            instruction.doubleWidthEmphasized();
        } else if (font == EscPosSet.Font.CUSTOM) {
            instruction.customFont();
        }
        return this;
    }

    private EscPosBuilder applyFontReset(EscPosBuilder instruction, EscPosSet.Font font) {
        // Each font is paired with its reset so the size and bold settings from applyFont are
        // undone. For CUSTOM only the size is reset.
        if (font == EscPosSet.Font.DEFAULT) {
            instruction.resetFont();
        } else if (font == EscPosSet.Font.EMPHASIZED) {
            instruction.emphasizeOff();
        } else if (font == EscPosSet.Font.DWDH) {
            instruction.resetFontStyle();
        } else if (font == EscPosSet.Font.DWDH_EMPHASIZED) {
            instruction.resetFontStyleFull();
        } else if (font == EscPosSet.Font.DH) {
            instruction.resetFontStyleTall();
        } else if (font == EscPosSet.Font.DH_EMPHASIZED) {
            instruction.resetFontStyleTallBold();
        } else if (font == EscPosSet.Font.DW) {
            instruction.resetFontStyleWide();
        } else if (font == EscPosSet.Font.DW_EMPHASIZED) {
            instruction.resetFontStyleBold();
        } else if (font == EscPosSet.Font.CUSTOM) {
            instruction.resetCustomFont();
        }
        return this;
    }

    /**
     * 打印填充后的文本
     *
     * @param font      字体
     * @param data      文本
     * @param padCount  填充数量
     * @param align     对齐方式
     * @return 功能模板
     */
    public EscPosBuilder printPadded(EscPosSet.Font font, String data, int padCount, EscPosSet.Align align) {
        // 开启对齐模式
        setAlign(align)
                // 应用字体
                .applyFont(this, font);

        // 打印指令
        if (align == EscPosSet.Align.LEFT) {
            // For left alignment all the padding follows the text. The padding spaces are written
            // before the font reset, so they print in the same font as the text.
            writeText(data);
            // 追加空格
            for (int i = 0; i < padCount; i++) {
                writeRaw(" ".getBytes());
            }
        } else if (align == EscPosSet.Align.CENTER) {
            // 追加空格
            for (int i = 0; i < padCount / 2; i++) {
                // For centre alignment the padding is split with the extra space at the end, e.g.
                // padCount 5 gives 2 spaces before and 3 after.
                writeRaw(" ".getBytes());
            }
            writeText(data);

            // 尾部填充空格
            for (int i = 0; i < padCount / 2 + padCount % 2; i++) {
                writeRaw(" ".getBytes());
            }
        } else {
            // 右对齐：先填充空格
            for (int i = 0; i < padCount; i++) {
                // Right alignment, and any other value including null, puts all the padding before
                // the text. For null, setAlign has already written a left-align command.
                writeRaw(" ".getBytes());
            }
            writeText(data);
        }

        // 重置字体
        applyFontReset(this, font)
                // 重置对齐模式
                .resetAlign(align);

        return this;
    }

    /**
     * 以指定对齐方式打印文本
     *
     * @param font      字体
     * @param data      文本
     * @param align     对齐方式
     * @return 功能模板
     */
    public EscPosBuilder printAligned(EscPosSet.Font font, String data, EscPosSet.Align align) {
        // 开启对齐模式
        setAlign(align)
                // 应用字体
                .applyFont(this, font)
                // 打印文本
                .writeText(data)
                // 重置字体
                .applyFontReset(this, font)
                // 重置对齐模式
                .resetAlign(align);
        return this;
    }

    /**
     * 带格式打印字符串
     *
     * @param font      字体
     * @param data      字符串
     * @return 功能模板
     */
    public EscPosBuilder printStyled(EscPosSet.Font font, String data) {
        // 应用字体
        applyFont(this, font)
                // 打印文本
                .writeText(data)
                // 重置字体
                .applyFontReset(this, font);
        // Unlike printPadded and printAligned, this writes no alignment command, so the current
        // alignment applies.
        return this;
    }

    /**
     * 打印位图
     *
     * @param bitmap    位图
     * @return 功能模板
     */
    public EscPosBuilder printBitmap(Bitmap bitmap) {
        // A centre-align command is written before the image, and it stays in effect for the bytes
        // that follow.
        writeBytes(EscCommands.alignCenter());
        writeBytes(rasterize(bitmap));
        return this;
    }

    /**
     * 获取打印缓冲区
     *
     * @return 打印缓存区
     */
    public byte[] toBytes() {
        // ByteArrayOutputStream.toByteArray returns a copy, so changing the result does not alter
        // this builder.
        return buffer.toByteArray();
    }

    /**
     * 返回当前打印模板的大小
     *
     * @return 当前打印缓冲区大小
     */
    public int size() {
        return buffer.size();
    }

    /**
     * 打印模板对象融合
     *
     * @param other 其他打印模板
     * @return 融合后打印指令结果
     */
    public EscPosBuilder append(EscPosBuilder other) {
        // The other builder's current bytes are copied in, and the other builder is left
        // unchanged.
        writeRaw(other.toBytes());
        return this;
    }

    /**
     * 光栅化图像
     *
     * @param bitmap 图像
     * @return 光栅化图像数据
     */
    private byte[] rasterize(Bitmap bitmap) {
        // 灰度公式 ((r * 299)  + (g * 587) + (b * 114) + 500) /1000，小于128视为黑色像素
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int truncWidth = width;
        // Columns beyond getMaxWidth are dropped, while the full height is always kept, e.g. a
        // 500-pixel-wide image keeps only x from 0 to 399 here.
        if (width > getMaxWidth()) {
            truncWidth = getMaxWidth();
        }

        // The width is rounded up to whole bytes, e.g. 385 pixels need 49 bytes per line.
        int bytesPerLine = (truncWidth + 7) / 8;
        // 设置打印参数
        byte[] cmd = new byte[8];
        cmd[0] = 0x1D;
        cmd[1] = 0x76;
        cmd[2] = 0x30;
        cmd[3] = 0x00;
        // The last four header bytes hold the bytes per line and the image height, each split into
        // a low byte and then a high byte.
        cmd[4] = (byte) (bytesPerLine & 0xFF);
        cmd[5] = (byte) ((bytesPerLine >> 8) & 0xFF);
        cmd[6] = (byte) (height & 0xFF);
        cmd[7] = (byte) ((height >> 8) & 0xFF);

        // 封装成二进制数组
        byte[] data = new byte[height * bytesPerLine];
        Arrays.fill(data, (byte) 0);
        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < truncWidth; ++x) {
                int i = bitmap.getPixel(x, y);
                int gray = luminance(i);
                // Only the colour channels are used, so a fully transparent pixel with zero RGB
                // counts as dark and prints.
                if (gray < 128) {
                    int remainder = x % 8;
                    int byteIndex = y * bytesPerLine + (x / 8);
                    // Pixel x sets bit 7 - x%8 of byte x/8 in its row, leftmost pixel in the high
                    // bit, e.g. x=10 sets 0x20 in byte 1.
                    data[byteIndex] |= 0x80 >> remainder;
                }
            }
        }

        // 命令和二进制数组合并
        ByteBuffer byteBuffer = ByteBuffer.allocate(cmd.length + data.length);
        // The result is the 8 header bytes immediately followed by height * bytesPerLine data
        // bytes.
        byteBuffer.put(cmd);
        byteBuffer.put(data);
        return byteBuffer.array();
    }

    /**
     * 计算颜色的亮度值
     * 公式 ((r * 299)  + (g * 587) + (b * 114) + 500) /1000
     *
     * @param x 颜色值
     * @return 亮度值
     */
    private int luminance(int x) {
        // The +500 rounds to the nearest integer. Mid grey (128,128,128) gives 128 and stays
        // white, while pure red (255,0,0) gives 76 and prints dark.
        return (Color.red(x) * 299 + Color.green(x) * 587 + Color.blue(x) * 114 + 500) / 1000;
    }

    /**
     * 重置对齐方式
     *
     * @return 功能模板
     */
    private EscPosBuilder resetAlign(EscPosSet.Align align) {
        return this;
    }

    /**
     * 最大应该打印的宽度
     * @return 最大应该打印的宽度
     */
    protected int getMaxWidth() {
        // This is the raster width limit in pixels. Subclasses override it to clip bitmaps to a
        // different width.
        return 400;
    }
}
