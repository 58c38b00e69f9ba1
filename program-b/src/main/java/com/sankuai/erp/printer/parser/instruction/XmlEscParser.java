/*
 * Turns receipt XML into one ESC/POS buffer. parse() starts the buffer with ESC @, walks the
 * root's element children and appends the bytes that parseNode builds for each. parseNode first
 * renders an element's child elements depth-first into its buffer. It then hands the element and
 * that already-filled buffer to the BaseElement registered for its tag. Every lookup goes through
 * this class's own tag map, not the one filled by ElementParserBase.
 */
package com.sankuai.erp.printer.parser.instruction;

import android.text.TextUtils;

import com.sankuai.erp.printer.parser.element.BaseElement;
import com.sankuai.erp.printer.parser.element.BrElement;
import com.sankuai.erp.printer.parser.element.DivElement;
import com.sankuai.erp.printer.parser.element.HexElement;
import com.sankuai.erp.printer.parser.element.LineElement;
import com.sankuai.erp.printer.parser.element.LogoElement;
import com.sankuai.erp.printer.parser.element.PaddedElement;
import com.sankuai.erp.printer.parser.element.QrElement;
import com.sankuai.erp.printer.parser.element.SpanElement;
import com.sankuai.erp.printer.parser.element.TrElement;
import com.sankuai.erp.printer.utils.Logger;
import com.sankuai.erp.printer.utils.MiscUtils;
import com.sankuai.erp.print.utils.XmlUtils;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 报文解析引擎(for esc/pos) 非线程安全的
 */
public class XmlEscParser extends ElementParserBase {
    /**
     * Shadows the base map, and getElement below reads only this one. Tags handled only by the
     * TextElement and BarcodeElement in the base map are therefore not found while parsing.
     */
    private HashMap<String, BaseElement> elements = new HashMap<>();

    public XmlEscParser(PrinterConfig2 config, String xmlText) {
        super(config, xmlText);
        this.config = config;
        this.xmlText = xmlText;
        if (!xmlText.startsWith("<?xml")) {
            this.xmlText = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + this.xmlText;
        }
        // The base constructor calls its own private register, so only these calls fill this
        // class's map.
        register(new DivElement());
        register(new TrElement());
        register(new SpanElement());
        register(new LineElement());
        register(new BrElement());
        register(new LogoElement());
        register(new PaddedElement());
        register(new QrElement());
        register(new HexElement());
    }

    /**
     * 注册
     */
    public void register(BaseElement element) {
        // A later element with the same tag replaces the earlier one.
        this.elements.put(element.getTag(), element);
    }

    @Override
    public BaseElement getElement(String name) {
        return elements.get(name);
    }

    public EscPrintBuffer parse() {
        // When XmlUtils.parseXml yields no document, null comes back instead of an empty buffer,
        // so callers must check for it.
        Document document = XmlUtils.parseXml(xmlText);
        if (document == null) {
            return null;
        }
        EscPrintBuffer ret = new EscPrintBuffer();
        // ESC @ is written only here, at the top of the job; the per-element buffers from
        // parseNode are built without it.
        ret.reset();
        Element root = document.getDocumentElement();
        NodeList childNodes = root.getChildNodes();
        for (int i = 0; i < childNodes.getLength(); i++) {
            // Text, comments and other non-element nodes directly under the root are skipped.
            if (childNodes.item(i) instanceof Element) {
                Element element = (Element) childNodes.item(i);
                EscPrintBuffer sub = parseNode(element);
                // Empty results, such as those from unsupported tags, are not appended.
                if (sub.size() > 0) {
                    ret.append(sub);
                }
            }
        }
        return ret;
    }

    /**
     * 解析报文，在 parse 和 parseNode 中被调用
     *
     * @return 处理完的报文
     */
    private EscPrintBuffer parseNode(Element element) {
        EscPrintBuffer out = new EscPrintBuffer();
        switch (element.getNodeType()) {
            case Node.ELEMENT_NODE:
                // An unregistered tag yields an empty buffer, and its child elements are dropped
                // along with it.
                BaseElement existing = getElement(element.getNodeName());
                if (null == existing) {
                    Logger.warn("EscParser", "unsupported module");
                    return out;
                }
                // fReturn 元素自行处理，不解析子节点
                if (MiscUtils.equalsSafe(existing.getFontCode(), "fReturn")) {
                    existing.render(config, element, out);
                    break;
                }
                NodeList childNodes = element.getChildNodes();
                for (int i = 0; i < childNodes.getLength(); i++) {
                    if (childNodes.item(i) instanceof Element) {
                        // Children go into out in document order, each rendered into its own
                        // buffer first. With two child elements, out holds the first child's
                        // bytes, then the second's, before the parent's handler runs.
                        out.append(parseNode((Element) childNodes.item(i)));
                    }
                }
                // 解析完子节点，再解析自己
                dispatchElement(config, element, out);
                break;
            case Node.TEXT_NODE:
                String value = element.getTextContent();
                if (!TextUtils.isEmpty(value)) {
                    out.printText(BaseElement.cleanText(value));
                }
                break;
            default:
                break;
        }
        return out;
    }

    /**
     * 根据对应的元素（比如DIV）找到对应解析类处理报文（比如DivElement）
     */
    private void dispatchElement(PrinterConfig2 config, Element element, EscPrintBuffer out) {
        // Looks the tag up again; getTagName and getNodeName return the same name for an element,
        // so this finds the handler parseNode already checked.
        BaseElement parser = getElement(element.getTagName());
        if (null == parser) {
            Logger.warn("EscParser", "unsupported module");
            return;
        }
        parser.render(config, element, out);
    }
}
