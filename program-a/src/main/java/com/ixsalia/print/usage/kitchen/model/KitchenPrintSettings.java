/*
 * Holds the kitchen ticket layout as one mutable, serializable value, plus static range checks for
 * each setting. The setters store any value and do not call the checks, so validation is left to
 * the caller. equals and hashCode cover all five fields.
 */
package com.ixsalia.print.usage.kitchen.model;

import com.ixsalia.print.printtype.PrintTypeMarker;
import com.ixsalia.print.usage.PrintSettings;

import java.io.Serializable;

/**
 * Kitchen ticket settings kept as one serializable value. Defaults are an 80 width, one copy,
 * four bottom lines, the big font and the whole order on one ticket.
 */
public class KitchenPrintSettings implements Serializable, PrintSettings, PrintTypeMarker {
    /**
     * Fixed id, so stored settings stay readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    public static final int FONT_SIZE_SMALL = 1;
    public static final int FONT_SIZE_BIG = 2;

    /**
     * Passed to PrintContentBuilder.setWidth and shown as millimetres on the settings screen.
     */
    private int width = 80;
    /**
     * 0 is a storable value, but the formatter prints at least one copy.
     */
    private int copies = 1;
    private int bottomLines = 4;
    private int fontSize = FONT_SIZE_BIG;
    /** One ticket per product instead of one for the whole order. */
    private boolean splitProducts = false;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getCopies() {
        return copies;
    }

    public void setCopies(int copies) {
        this.copies = copies;
    }

    public int getBottomLines() {
        return bottomLines;
    }

    public void setBottomLines(int bottomLines) {
        this.bottomLines = bottomLines;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public boolean isSplitProducts() {
        return splitProducts;
    }

    public void setSplitProducts(boolean splitProducts) {
        this.splitProducts = splitProducts;
    }

    /** Widths 11 to 99. */
    public static boolean isValidWidth(int width) {
        // Both bounds are exclusive: 10 and 100 fail, while 52, 58 and 80 all pass.
        return 10 < width && 100 > width;
    }

    /** 0 to 10 copies. */
    public static boolean isValidCopies(int copies) {
        // 0 passes here even though tickets are printed with at least one copy.
        return 0 <= copies && 10 >= copies;
    }

    /** 1 to 20 lines. */
    public static boolean isValidBottomLine(int bottomLine) {
        // 0 fails and 20 passes.
        return 0 < bottomLine && 20 >= bottomLine;
    }

    public static boolean isValidFontSize(int fontSize) {
        return FONT_SIZE_BIG == fontSize || FONT_SIZE_SMALL == fontSize;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        KitchenPrintSettings that = (KitchenPrintSettings) o;
        return width == that.width && copies == that.copies && bottomLines == that.bottomLines
                && fontSize == that.fontSize && splitProducts == that.splitProducts;
    }

    @Override
    public int hashCode() {
        // The usual 31-multiplier hash over the same fields equals compares, so equal settings
        // give equal hashes.
        int result = width;
        result = 31 * result + copies;
        result = 31 * result + bottomLines;
        result = 31 * result + fontSize;
        result = 31 * result + (splitProducts ? 1 : 0);
        return result;
    }
}
