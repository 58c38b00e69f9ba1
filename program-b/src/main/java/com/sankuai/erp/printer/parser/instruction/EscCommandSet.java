/*
 * Builds the raw ESC/POS byte sequences that EscPrintBuffer writes. Each method allocates a fresh
 * array, logs it as hex under the PTR|TEMPLATE tag and returns it, so no state is kept between
 * calls and a caller may keep or change the result freely.
 */
package com.sankuai.erp.printer.parser.instruction;

import com.sankuai.erp.printer.utils.HexUtils;
import com.sankuai.erp.printer.utils.Logger;

import java.text.MessageFormat;

public class EscCommandSet {

    /**
     * A single line-feed byte; EscPrintBuffer repeats this call when it needs several blank lines.
     */
    public byte[] feed() {
        byte[] ret = new byte[]{0x0a};
        Logger.verbose("PTR|TEMPLATE", MessageFormat.format("feed:{0}", HexUtils.toHexString(ret)));
        return ret;
    }

    public byte[] initPrinter() {
        // ESC @ returns the printer's modes to their defaults; a parsed job starts with it.
        byte[] ret = new byte[]{0x1b, 0x40};
        Logger.verbose("PTR|TEMPLATE", MessageFormat.format("initPrinter:{0}", HexUtils.toHexString(ret)));
        return ret;
    }

    public byte[] setBold() {
        // ESC E n switches emphasis on with 1 and off with 0, as clearBold below sends.
        byte[] ret = new byte[]{0x1b, 0x45, 1};
        Logger.verbose("PTR|TEMPLATE", MessageFormat.format("setBFont:{0}", HexUtils.toHexString(ret)));
        return ret;
    }

    public byte[] clearBold() {
        byte[] ret = new byte[]{0x1b, 0x45, 0};
        Logger.verbose("PTR|TEMPLATE", MessageFormat.format("clearBFont:{0}", HexUtils.toHexString(ret)));
        return ret;
    }

    public byte[] setFont(boolean width, boolean height) {
        // GS ! takes one byte with the width multiplier in the high nibble and the height
        // multiplier in the low one, so width alone gives 0x10, height alone 0x01, and both 0x11.
        byte flag = 0x00;
        if (width) {
            flag += 0x10;
        }
        if (height) {
            flag += 0x01;
        }
        byte[] ret = new byte[]{0x1d, 0x21, flag};
        Logger.verbose("PTR|TEMPLATE", MessageFormat.format("setFont:{0}", HexUtils.toHexString(ret)));
        return ret;
    }


    // 兼容字体大小
    public byte[] setFontSize(int multiple) {
        // Puts the same multiplier in both nibbles of the GS ! byte: multiple 1 gives 0x11, double
        // width and height, while zero or a negative value leaves 0x00, normal size.
        byte flag = 0;
        if (multiple > 0) {
            flag = (byte) ((multiple << 4) | multiple);
        }
        byte[] ret = new byte[]{0x1d, 0x21, flag};
        Logger.verbose("PTR|TEMPLATE", MessageFormat.format("setFontSize:{0}", HexUtils.toHexString(ret)));
        return ret;
    }

    public byte[] alignLeft() {
        // ESC a n sets justification for the following output: 0 left, 1 center, 2 right.
        byte[] ret = new byte[]{0x1b, 0x61, 0};
        Logger.verbose("PTR|TEMPLATE", MessageFormat.format("left:{0}", HexUtils.toHexString(ret)));
        return ret;
    }

    public byte[] alignCenter() {
        byte[] ret = new byte[]{0x1b, 0x61, 1};
        Logger.verbose("PTR|TEMPLATE", MessageFormat.format("center:{0}", HexUtils.toHexString(ret)));
        return ret;
    }

    public byte[] alignRight() {
        byte[] ret = new byte[]{0x1b, 0x61, 2};
        Logger.verbose("PTR|TEMPLATE", MessageFormat.format("right:{0}", HexUtils.toHexString(ret)));
        return ret;
    }


}
