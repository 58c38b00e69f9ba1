/*
 * Font and alignment choices that EscPrintBuffer turns into ESC/POS commands; PrinterConfig2
 * extends this class.
 */
package com.sankuai.erp.printer.parser.instruction;

public abstract class EscPosSet {
    public static enum Font {
        DEFAULT,
        EMPHASIZED,
        DWDH,
        DWDH_EMPHASIZED,
        DH,
        DH_EMPHASIZED,
        DW,
        DW_EMPHASIZED,
        CUSTOM,
    }

    public static enum Align {
        LEFT,
        CENTER,
        RIGHT,
    }
}
