package com.sankuai.erp.print.parser.instruction;

/**
 * Esc/Pos指令集
 *
 */
public abstract class EscPosSet {

    /**
     * 文本对齐方式
     */
    public enum Align {
        /**
         * EscPosBuilder.setAlign writes left alignment for null or any value it does not handle.
         */
        LEFT,
        CENTER,
        RIGHT
    }

    /**
     * 支持的字体种类
     */
    public enum Font{
        /**
         * Every font has a matching reset in EscPosBuilder.applyFontReset; CUSTOM maps to font
         * size 1.
         */
        DEFAULT,        // 原始字体
        EMPHASIZED,     // 加粗字体
        DWDH,           // 加倍宽高字体
        DWDH_EMPHASIZED,// 加倍宽高加粗字体
        DH,             // 加倍高度字体
        DH_EMPHASIZED,  // 加倍高度加粗字体
        DW,             // 加倍宽度字体
        DW_EMPHASIZED,  // 加倍宽度加粗字体
        CUSTOM          // 自定义字体大小
    }
}
