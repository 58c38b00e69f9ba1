/*
 * Turns a label XML string into one TsplPosBuilder holding TSPL bytes. parse builds the header
 * from the root element's attributes, then walks each top-level child element recursively. It
 * appends every non-empty result and finishes with the print command. The cursorY field carries
 * the vertical position from one top-level element to the next: it seeds each new builder and is
 * read back after each top-level element.
 */
package com.sankuai.erp.print.parser.instruction;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.erp.platform.component.log.Logger;
import com.sankuai.erp.print.parser.element.ElementParser;
import com.sankuai.erp.print.utils.CommonUtils2;
import com.sankuai.erp.print.utils.XmlUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * TSPL标签解析器
 */
public class TsplParser extends BaseParser {

    private int cursorY = 0;    // 标签Y方向起始位置, 用于确定打印位置

    public TsplParser(Context context, int width, String tsplXML) {
        super(context, width, tsplXML);
    }

    public TsplPosBuilder parse() {

        TsplPosBuilder instruction = new TsplPosBuilder();

        Document document = XmlUtils.parseXml(xmlSource);
        // If the XML cannot be parsed, the returned builder is empty: no header, no text, no print
        // command.
        if (document == null) {
            return instruction;
        }

        instruction.setCursorY(cursorY);
        instruction.initFromDocument(document);

        NodeList rootChildNodes = document.getDocumentElement().getChildNodes();
        for (int i = 0; i < rootChildNodes.getLength(); i++) {
            if (rootChildNodes.item(i) instanceof Element) {
                TsplPosBuilder builder = parseElement((Element)rootChildNodes.item(i));
                // The next top-level element starts where this one ended, even when it produced no
                // bytes.
                cursorY = builder.getCursorY();
                if (builder.getSize() > 0) {
                    instruction.appendBuilder(builder);
                }
            }
        }
        instruction.addPrintCommand();
        return instruction;
    }

    private TsplPosBuilder parseElement(Element element) {
        TsplPosBuilder builder = new TsplPosBuilder();
        // Nested children are seeded from this field too, and it only changes in parse, so
        // siblings inside one element all start from the same Y.
        builder.setCursorY(cursorY);

        switch (element.getNodeType()) {
            case Node.ELEMENT_NODE:
                ElementParser parser = findElement(element.getNodeName());
                // An unknown tag is logged and yields an empty builder, which parse then skips.
                if (parser == null) {
                    Logger.error("TSPLParser", "unsupported module");
                    break;
                }

                // An fReturn element applies its own attributes directly, and its children are not
                // visited.
                if (CommonUtils2.objectsEqual(parser.getFontName(), "fReturn")) {
                    parser.parseAttributes(width, element, builder);
                    break;
                }

                NodeList childNodes = element.getChildNodes();
                for (int i = 0; i < childNodes.getLength(); i++) {
                    if (childNodes.item(i) instanceof Element) {
                        TsplPosBuilder childBuilder = parseElement((Element)childNodes.item(i));
                        builder.appendBuilder(childBuilder);
                    }
                }
                // Attributes are applied after the children, so whatever the element's parser
                // writes lands after its children's bytes.
                applyElement(width, element, builder);
                break;
            case Node.TEXT_NODE:
                String textContent = element.getTextContent();
                if (!TextUtils.isEmpty(textContent)) {
                    builder.appendText(ElementParser.cleanText(textContent));
                }
        }
        return builder;
    }

    private void applyElement(int width, Element element, TsplPosBuilder builder) {
        ElementParser elementParser = findElement(element.getTagName());
        if (elementParser == null) {
            Logger.error("TSPLParser", "unsupported module");
            return;
        }

        elementParser.parseAttributes(width, element, builder);
    }
}
