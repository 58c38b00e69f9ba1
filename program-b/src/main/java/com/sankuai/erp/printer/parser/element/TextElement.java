/*
 * Handles the "text" tag; render returns the caller's buffer without calling super.render, so no
 * attributes are parsed and the font stays null.
 */
package com.sankuai.erp.printer.parser.element;

import com.sankuai.erp.printer.parser.instruction.EscPrintBuffer;
import com.sankuai.erp.printer.parser.instruction.PrinterConfig2;

import org.w3c.dom.Element;

/**
 * 文本标签
 */
public class TextElement extends BaseElement {

    public TextElement() {
        super("text");
    }

    @Override
    public String getTag() {
        return super.getTag();
    }

    @Override
    public EscPrintBuffer render(PrinterConfig2 printerConfig, Element element,
                                 EscPrintBuffer buffer) {
        return buffer;
    }

}
