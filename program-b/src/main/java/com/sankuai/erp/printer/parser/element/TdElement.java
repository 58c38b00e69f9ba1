/*
 * Table cell holder. render only runs the base attribute parsing, and TrElement uses it to read
 * each td's width, font and alignment; it writes nothing to the buffer.
 */
package com.sankuai.erp.printer.parser.element;

import com.sankuai.erp.printer.parser.instruction.EscPrintBuffer;
import com.sankuai.erp.printer.parser.instruction.PrinterConfig2;

import org.w3c.dom.Element;

// 表格单元格
public class TdElement extends BaseElement {

    public TdElement() {
        super("td");
    }



    @Override
    public EscPrintBuffer render(PrinterConfig2 printerConfig, Element element, EscPrintBuffer buffer) {
        super.render(printerConfig, element, buffer);
        return buffer;
    }

    @Override
    public String getTag() {
        return super.getTag();
    }
}
