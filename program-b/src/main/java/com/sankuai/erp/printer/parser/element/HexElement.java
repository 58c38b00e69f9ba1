package com.sankuai.erp.printer.parser.element;

import com.sankuai.erp.printer.parser.instruction.EscPrintBuffer;
import com.sankuai.erp.printer.parser.instruction.PrinterConfig2;

import org.w3c.dom.Element;

public class HexElement extends BaseElement {

    public HexElement() {
        super("hex");
    }

    @Override
    public EscPrintBuffer render(PrinterConfig2 printerConfig, Element element, EscPrintBuffer buffer) {
        super.render(printerConfig, element, buffer);
        // A missing hex attribute comes back empty, and then nothing is written.
        String hex = element.getAttribute("hex");
        if (hex.isEmpty())
            return buffer;
        // The attribute is wrapped in a fixed prefix and suffix and passed through printText as a
        // single string.
        buffer.printText("0A1B40" + hex + "0D0A");
        return buffer;
    }

    @Override
    public String getTag() {
        return super.getTag();
    }
}
