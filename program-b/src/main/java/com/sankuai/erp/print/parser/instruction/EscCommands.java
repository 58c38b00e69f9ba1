/*
 * Static factories for ESC/POS byte sequences. Each call returns a new array that callers write
 * into a builder in order. Every factory except spaceLine also logs its bytes in hex at verbose
 * level under the PTR|TEMPLATE tag.
 */
package com.sankuai.erp.print.parser.instruction;

import java.text.MessageFormat;

import com.sankuai.erp.platform.component.log.Logger;
import com.sankuai.erp.print.utils.HexUtils;

/**
 * 提供生成打印操作指令
 */
public class EscCommands {

    private static final String TAG_TEMPLATE = "PTR|TEMPLATE";

    public static byte[] feed() {
        byte[] feed = new byte[]{0x0a};
        Logger.verbose(TAG_TEMPLATE, MessageFormat.format("feed:{0}", HexUtils.toHexString(feed)));
        return feed;
    }

    public static byte[] spaceLine() {
        return new byte[]{' ', 0x0a};
    }

    public static byte[] initPrinter() {
        byte[] init = {0x1b, '@'};
        Logger.verbose(TAG_TEMPLATE, MessageFormat.format("initPrinter:{0}", HexUtils.toHexString(init)));
        return init;
    }

    public static byte[] setBoldOn() {
        byte[] bold = {0x1b, 0x45, 1};
        Logger.verbose(TAG_TEMPLATE, MessageFormat.format("setBFont:{0}", HexUtils.toHexString(bold)));
        return bold;
    }

    public static byte[] setBoldOff() {
        // Same command as setBoldOn, with the flag byte cleared to 0.
        byte[] bold = {0x1b, 0x45, 0};
        Logger.verbose(TAG_TEMPLATE, MessageFormat.format("clearBFont:{0}", HexUtils.toHexString(bold)));
        return bold;
    }

    public static byte[] setGsFont(boolean wordH, boolean wordV) {
        // The third byte packs both flags: width sets 0x10 and height adds 1, so (true, true)
        // gives 0x11 and (false, false) gives 0.
        byte[] result = {0x1d, 0x21, 0};

        result[2] = (byte) ((wordH ? 0x10 : 0x00));
        if (wordV) {
            result[2] += 1;
        }
        Logger.verbose(TAG_TEMPLATE, MessageFormat.format("setFont:{0}", HexUtils.toHexString(result)));
        return result;
    }

    public static byte[] setEscFont(boolean wordH, boolean wordV) {
        // The same two flags, placed at 0x20 for width and 0x10 for height in the ESC ! mode byte;
        // e.g. (true, false) gives 0x20 and (true, true) gives 0x30.
        byte[] result = {0x1b, 0x21, 0};

        result[2] = (byte) ((wordH ? 0x20 : 0x00));
        if (wordV) {
            result[2] += 0x10;
        }
        Logger.verbose(TAG_TEMPLATE, MessageFormat.format("setFont:{0}", HexUtils.toHexString(result)));
        return result;
    }

    public static byte[] setFontSize(int size) {
        // The size is copied into both nibbles, e.g. 1 gives 0x11 and 2 gives 0x22; a size of zero
        // or less leaves the byte at 0.
        byte[] result = {0x1d, 0x21, 0};

        if (size > 0) {
            result[result.length - 1] = (byte) (size | (size << 4));
        }
        Logger.verbose(TAG_TEMPLATE, MessageFormat.format("setFontSize:{0}", HexUtils.toHexString(result)));
        return result;
    }

    /**
     * 设定文字左对齐（默认）
     */
    public static byte[] alignLeft() {
        byte[] init = {0x1b, 0x61, 0};
        Logger.verbose(TAG_TEMPLATE, MessageFormat.format("left:{0}", HexUtils.toHexString(init)));
        return init;
    }

    /**
     * 设定文字居中
     */
    public static byte[] alignCenter() {
        byte[] init = {0x1b, 0x61, 1};
        Logger.verbose(TAG_TEMPLATE, MessageFormat.format("center:{0}", HexUtils.toHexString(init)));
        return init;
    }

    /**
     * 设定文字右对齐
     */
    public static byte[] alignRight() {
        byte[] init = {0x1b, 0x61, 2};
        Logger.verbose(TAG_TEMPLATE, MessageFormat.format("right:{0}", HexUtils.toHexString(init)));
        return init;
    }
}
