package com.sankuai.erp.printer.parser.instruction;

/**
 * Holds only the font and alignment options; no command bytes are built here.
 */
public class TSPLPosSet {

    /** 字体 */
    public static enum Font {
        /** 默认 */
        DEFAULT,

        /** 双倍高度 */
        HEIGHT,

        /** 双倍宽度 */
        WIDTH,

        /** 双倍宽度&&高度 */
        HUGE,
    }

    /** 位置 */
    public static enum Align {
        /** 左 */
        LEFT,

        /** 居中 */
        CENTER,
    }
}
