/*
 * Handles the "line" tag by filling the element's width with a repeated character string (by
 * default "-") and then feeding a line.
 */
package com.sankuai.erp.printer.parser.element;

import android.text.TextUtils;

import com.sankuai.erp.printer.parser.instruction.EscPrintBuffer;
import com.sankuai.erp.printer.parser.instruction.PrinterConfig2;
import com.sankuai.erp.print.utils.TextWidthUtils;

import org.w3c.dom.Element;

public class LineElement extends BaseElement {

    private String chars;

    public LineElement() {
        super("line");
    }

    @Override
    public EscPrintBuffer render(PrinterConfig2 printerConfig, Element element, EscPrintBuffer buffer) {
        super.render(printerConfig, element, buffer);
        chars = element.getAttribute("chars");
        if (TextUtils.isEmpty(chars))
            chars = "-";

        // The repetitions are built in a separate buffer, which is then appended to the caller's
        // buffer.
        return buffer.append(repeat(chars, getWidth())).feedLine();
    }

    /**
     * 打印字符串（填充至设置的宽度）
     *
     * @param controlChar 重复的字符
     * @param count       需要填充的宽度
     * @return EscPrintBuffer
     */
    public EscPrintBuffer repeat(String controlChar, int count) {
        // The width is divided by the display width of the string times the font scale, and any
        // remainder is dropped. For example, a width of 32 with "-" in a double-width font gives
        // 16 copies, and "=*" (display width 2) in the default font also gives 16.
        count = count/(TextWidthUtils.getDisplayWidth(controlChar)*getFontScale());
        EscPrintBuffer buffer = new EscPrintBuffer();
        for (int i = 0; i < count; i++) {
            buffer.printText(controlChar);
        }
        return buffer;
    }

    @Override
    public String getTag() {
        return super.getTag();
    }
}
