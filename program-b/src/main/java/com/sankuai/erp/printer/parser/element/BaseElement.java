/*
 * Base for the tag renderers. render reads an element's align, font, width and pad attributes into
 * instance fields. Subclasses call super.render first and then read those fields through the
 * getters. When width is missing it falls back to the printer's column count, and getColumns
 * divides the width by the font's scale. The fields are overwritten on every render call, so an
 * instance always reflects the last element it rendered, and before the first call font and align
 * are null.
 */
package com.sankuai.erp.printer.parser.element;

import android.text.TextUtils;

import com.sankuai.erp.printer.parser.instruction.EscPosSet;
import com.sankuai.erp.printer.parser.instruction.EscPrintBuffer;
import com.sankuai.erp.printer.parser.instruction.PrinterConfig2;
import com.sankuai.erp.printer.utils.ParseUtils;
import com.sankuai.erp.print.utils.TextWidthUtils;
import com.sankuai.erp.printer.utils.XmlEscaper;

import org.w3c.dom.Element;

public class BaseElement {

    protected final String tag;

    private EscPosSet.Font font;
    private EscPosSet.Align align;
    private int width;
    private String padText;
    private int padding;
    public int count = 0;
    /**
     * The default code "fNone"; TrElement replaces it with "fReturn" in its constructor.
     */
    private String fontCode = "fNone";

    public BaseElement(String tag) {
        this.tag = tag;
    }

    /**
     * XML entities are decoded first, then tabs, carriage returns and newlines are removed, and
     * any remaining literal "nbsp;" becomes a single space.
     */
    public static String cleanText(String data) {
        return XmlEscaper.unescape(data).replaceAll("\\t", "").replaceAll("\\r", "").replaceAll("\\n", "").replaceAll("nbsp;", " ");
    }

    public EscPrintBuffer render(PrinterConfig2 printerConfig, Element element, EscPrintBuffer buffer) {
        align = parseAlign(element.getAttribute("align"));
        font = parseFont(element.getAttribute("font"));
        String widthStr = element.getAttribute("width");
        // Only an all-digit value is accepted, so "abc", "-3" or an empty attribute all fall back
        // to the printer's columns.
        if(!TextUtils.isEmpty(widthStr) && TextUtils.isDigitsOnly(widthStr)){
            width = ParseUtils.parseIntOrDefault(widthStr, 0);
        } else {
            width = printerConfig.getColumns();
        }

        padText = element.getAttribute("pad");
        // padding is set to the display width of the pad string itself, not to its numeric value,
        // and only when that string is all digits.
        if(!TextUtils.isEmpty(padText) && TextUtils.isDigitsOnly(padText)) {
            padding = TextWidthUtils.getDisplayWidth(padText);
        } else {
            padding = 0;
        }
        return buffer;
    }

    public String getTag() {
        return tag;
    }

    public String getFontCode() {
        return fontCode;
    }

    public void setFontCode(String fontCode) {
        this.fontCode = fontCode;
    }

    public EscPosSet.Align parseAlign(String data){
        if("left".equals(data)) return EscPosSet.Align.LEFT;
        if("center".equals(data)) return EscPosSet.Align.CENTER;
        if("right".equals(data)) return EscPosSet.Align.RIGHT;
        // 默认为左
        return EscPosSet.Align.LEFT;
    }

    /**
     * The match ignores case; "WH" and "HW" give the same font, and any unknown or empty value
     * gives DEFAULT.
     */
    public EscPosSet.Font parseFont(String data){
        if("D".equalsIgnoreCase(data)) return EscPosSet.Font.DEFAULT;
        if("B".equalsIgnoreCase(data)) return EscPosSet.Font.EMPHASIZED;
        if("H".equalsIgnoreCase(data)) return EscPosSet.Font.DH;
        if("W".equalsIgnoreCase(data)) return EscPosSet.Font.DW;
        if("WH".equalsIgnoreCase(data)) return EscPosSet.Font.DWDH;
        if("HW".equalsIgnoreCase(data)) return EscPosSet.Font.DWDH;
        if("WHB".equalsIgnoreCase(data)) return EscPosSet.Font.DWDH_EMPHASIZED;
        if("HWB".equalsIgnoreCase(data)) return EscPosSet.Font.DWDH_EMPHASIZED;
        // 默认为普通
        return EscPosSet.Font.DEFAULT;
    }

    public EscPosSet.Align getAlign() {
        return align;
    }

    public EscPosSet.Font getFont() {
        return font;
    }

    public int getPadding() {
        return padding;
    }

    /**
     * Returns the same value as getPadding.
     */
    public int getPadCount(){
        return padding;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * 按当前字体放大比例可打印的列数
     */
    public int getColumns(){
        // For example, a width of 32 with a double-width font gives 16 printable columns.
        return width/getFontScale();
    }

    /**
     * 放大比例
     */
    public int getFontScale(){

        // Only the fonts that double the width count as scale 2; double height alone (DH),
        // emphasized and a null font (before render) all count as 1.
        EscPosSet.Font font = getFont();
        if (font == EscPosSet.Font.CUSTOM || font == EscPosSet.Font.DWDH || font == EscPosSet.Font.DWDH_EMPHASIZED ||
                font == EscPosSet.Font.DW || font == EscPosSet.Font.DW_EMPHASIZED){
            return 2;
        }else {
            return 1;
        }
    }
}
