/*
 * Handles the "span" tag: it prints the cleaned text in the parsed font and then feeds a line.
 */
package com.sankuai.erp.printer.parser.element;

import android.text.TextUtils;

import com.sankuai.erp.printer.parser.instruction.EscPrintBuffer;
import com.sankuai.erp.printer.parser.instruction.PrinterConfig2;

import org.w3c.dom.Element;

public class SpanElement extends BaseElement {

    public SpanElement() {
        super("span");
    }

    @Override
    public EscPrintBuffer render(PrinterConfig2 printerConfig, Element element, EscPrintBuffer buffer) {
        super.render(printerConfig, element, buffer);

        String text = element.getTextContent();
        if (!TextUtils.isEmpty(text)) {
            text = cleanText(text);
            // Only the font is applied here; the parsed alignment is not passed, unlike in
            // DivElement.
            buffer.printFont(getFont(), text).feedLine();
        } else {
            // An empty span still emits a blank line.
            buffer.feedLine();
        }

        return buffer;

    }

    @Override
    public String getTag() {
        return super.getTag();
    }
}
