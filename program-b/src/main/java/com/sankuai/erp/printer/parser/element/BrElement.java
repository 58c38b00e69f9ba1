/*
 * Handles the "br" tag by running the shared attribute parsing and then emitting exactly one line
 * feed into the caller's buffer.
 */
package com.sankuai.erp.printer.parser.element;

import com.sankuai.erp.printer.parser.instruction.EscPrintBuffer;
import com.sankuai.erp.printer.parser.instruction.PrinterConfig2;

import org.w3c.dom.Element;

public class BrElement extends BaseElement {

    public BrElement() {
        super("br");
    }

    @Override
    public EscPrintBuffer render(PrinterConfig2 printerConfig, Element element, EscPrintBuffer buffer) {
        super.render(printerConfig, element, buffer);
        buffer.feedLine();
        return buffer;
    }

    @Override
    public String getTag() {
        return super.getTag();
    }
}
