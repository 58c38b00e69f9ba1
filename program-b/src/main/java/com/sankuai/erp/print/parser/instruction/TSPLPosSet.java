/*
 * Declares two enums, three alignments and four font kinds. The alignments match EscPosSet, but
 * the font set is smaller and different.
 */
package com.sankuai.erp.print.parser.instruction;

public class TSPLPosSet {
    /**
     * 文本对齐方式
     */
    public enum Align {
        LEFT,
        CENTER,
        RIGHT
    }

    /**
     * 支持的字体种类
     */
    public enum Font{
        DEFAULT,        // 原始字体
        HEIGHT,         // 字体高度
        WIDTH,          // 字体宽度
        HUGE            // 大号字体
    }
}
