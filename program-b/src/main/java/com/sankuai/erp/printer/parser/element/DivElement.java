/*
 * Handles the "div" tag: it prints the element's cleaned text as one line with the parsed font and
 * alignment, then feeds a line.
 */
package com.sankuai.erp.printer.parser.element;

import android.text.TextUtils;

import com.sankuai.erp.printer.parser.instruction.EscPrintBuffer;
import com.sankuai.erp.printer.parser.instruction.PrinterConfig2;
import com.sankuai.erp.printer.utils.XmlEscaper;

import org.w3c.dom.Element;

public class DivElement extends BaseElement {

    public DivElement() {
        super("div");
    }

    @Override
    public EscPrintBuffer render(PrinterConfig2 printerConfig, Element element, EscPrintBuffer buffer) {
        super.render(printerConfig, element, buffer);

        // The text is unescaped here and again inside cleanText.
        String text = XmlEscaper.unescape(element.getTextContent());
        if (!TextUtils.isEmpty(text)) {
            text = cleanText(text);
            buffer.printLine(getFont(), text, getAlign()).feedLine();
        } else {
            // A div with no text still produces a blank line.
            buffer.feedLine();
        }
        return buffer;
    }

    @Override
    public String getTag() {
        return super.getTag();
    }
}
