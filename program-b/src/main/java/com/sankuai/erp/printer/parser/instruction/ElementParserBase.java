/*
 * Holds the printer configuration and the XML text to parse, and keeps a map from tag name to the
 * BaseElement that renders that tag. The constructor fills the map once. It also prepends a UTF-8
 * XML declaration when the text does not start with "<?xml", so later parsing always sees one. A
 * null text throws in the constructor at the startsWith call.
 */
package com.sankuai.erp.printer.parser.instruction;

import com.sankuai.erp.printer.parser.element.BarcodeElement;
import com.sankuai.erp.printer.parser.element.BaseElement;
import com.sankuai.erp.printer.parser.element.BrElement;
import com.sankuai.erp.printer.parser.element.DivElement;
import com.sankuai.erp.printer.parser.element.HexElement;
import com.sankuai.erp.printer.parser.element.LineElement;
import com.sankuai.erp.printer.parser.element.LogoElement;
import com.sankuai.erp.printer.parser.element.PaddedElement;
import com.sankuai.erp.printer.parser.element.QrElement;
import com.sankuai.erp.printer.parser.element.SpanElement;
import com.sankuai.erp.printer.parser.element.TextElement;
import com.sankuai.erp.printer.parser.element.TrElement;

import java.util.HashMap;

/**
 * 报文解析引擎(for esc/pos)//非线程安全的（由于PrinterConfig2、xmlText）
 */
public class ElementParserBase {
    public PrinterConfig2 config;

    public String xmlText;

    private HashMap<String, BaseElement> elements = new HashMap<>();

    public ElementParserBase(PrinterConfig2 config, String xmlText) {
        this.config = config;
        this.xmlText = xmlText;
        if (!xmlText.startsWith("<?xml")) {
            this.xmlText = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + this.xmlText;
        }
        register(new DivElement());
        register(new TrElement());
        register(new SpanElement());
        register(new LineElement());
        register(new BrElement());
        register(new LogoElement());
        register(new PaddedElement());
        register(new QrElement());
        register(new HexElement());
        register(new BarcodeElement());
        register(new TextElement());
    }

    /**
     * Keyed by the tag each element reports, so two elements with the same tag leave only the one
     * registered last.
     */
    private void register(BaseElement e) {
        this.elements.put(e.getTag(), e);
    }

    /**
     * Returns null for a tag that no registered element reports.
     */
    public BaseElement getElement(String tag) {
        return this.elements.get(tag);
    }
}
