package com.sankuai.erp.printer.parser.element;

import com.sankuai.erp.print.parser.element.HexParser;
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
        // The attribute's hex digits are written as raw bytes between a fixed prefix (0A1B40) and
        // suffix (0D0A); an odd digit count or a bad digit writes nothing.
        byte[] data = HexParser.decode(element);
        if (data == null)
            return buffer;
        buffer.writeRaw(new byte[]{0x0A, 0x1B, 0x40}).writeRaw(data).writeRaw(new byte[]{0x0D, 0x0A});
        return buffer;
    }

    @Override
    public String getTag() {
        return super.getTag();
    }
}
