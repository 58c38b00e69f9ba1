/*
 * Parses an XML print template into one ESC/POS byte builder. parseDocument parses the XML and
 * writes the printer init command. It then sends each top-level child element through parseNode,
 * which finds a parser by tag in this class's own moduleTable and recurses. Elements whose parser
 * has the font name "fReturn" are handed whole to that parser. Other elements have their child
 * elements parsed and appended first, and their own attributes parsed last into the same output.
 * newInstruction is the one place each node's builder is created, so subclasses can change the
 * builder type.
 */
package com.sankuai.erp.print.parser.instruction;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.erp.platform.component.log.Logger;
import com.sankuai.erp.print.parser.element.DivParser;
import com.sankuai.erp.print.parser.element.ElementParser;
import com.sankuai.erp.print.parser.element.HexParser;
import com.sankuai.erp.print.parser.element.ImageParser;
import com.sankuai.erp.print.parser.element.LineBreakParser;
import com.sankuai.erp.print.parser.element.LineParser;
import com.sankuai.erp.print.parser.element.LogoParser;
import com.sankuai.erp.print.parser.element.PaddedParser;
import com.sankuai.erp.print.parser.element.QrParser;
import com.sankuai.erp.print.parser.element.SpanParser;
import com.sankuai.erp.print.parser.element.TableRowElement;
import com.sankuai.erp.print.utils.CommonUtils2;
import com.sankuai.erp.print.utils.XmlUtils;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Esc/Pos 模板解析器
 *
 */
public class EscParser extends BaseParser {

    /**
     * 模块列表
     */
    private HashMap<String, ElementParser> moduleTable;


    /**
     * 上下文
     */
    private Context hostContext;

    /**
     * 构造器
     *
     * @param context       上下文
     * @param paperWidth    纸张大小
     * @param xmlResource       xml
     */
    public EscParser(Context context, int paperWidth, String xmlResource) {
        // The super constructor also registers parsers, but into BaseParser's own map. Lookups
        // here go through the overriding findElement and moduleTable instead.
        super(context, paperWidth, xmlResource);
        // moduleTable must exist before the registerElement calls below, because this class's
        // registerElement writes into it.
        moduleTable = new HashMap<>();
        // This restores the raw input and adds the declaration again, which gives the same text
        // the super constructor produced.
        this.xmlSource = xmlResource;

        // 添加XML头
        if (!xmlSource.startsWith("<?xml")) {
            xmlSource = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + xmlSource;
        }
        hostContext = context;

        // component
        registerElement(new DivParser(hostContext));
        // Only the parsers registered on these lines are found by this class. Parsers registered
        // only in BaseParser, such as BarcodeParser and TextParser, are not found unless they are
        // added through registerElement.
        registerElement(new TableRowElement(hostContext));
        registerElement(new SpanParser(hostContext));
        registerElement(new LineParser(hostContext));
        registerElement(new LineBreakParser(hostContext));
        registerElement(new LogoParser(hostContext));
        registerElement(new PaddedParser(hostContext));
        registerElement(new QrParser(hostContext));
        registerElement(new HexParser(hostContext));
        registerElement(new ImageParser(hostContext));
    }

    /**
     * 添加模块元素
     *
     * @param element   模块元素
     */
    public void registerElement(ElementParser element) {
        // This is public, so callers can add or replace tag handlers after construction and before
        // parseDocument.
        moduleTable.put(element.getTag(), element);
    }

    /**
     * 根据标签查找元素解析器
     *
     * @param tag   标签
     * @return 模块解析器
     */
    @Override
    public ElementParser findElement(String tag) {
        // This returns null for unregistered tags. parseNode and dispatchNode then log
        // "unsupported module" and skip the element.
        return moduleTable.get(tag);
    }

    /**
     * 开始解析文档
     *
     * @return Esc/Pos 指令
     */
    public EscPosBuilder parseDocument() {
        // 解析文档
        Document document = XmlUtils.parseXml(xmlSource);
        // When XmlUtils returns no document, the result is an empty builder without even the init
        // bytes.
        if (null == document) {
            return new EscPosBuilder();
        }

        // 开始处理元素
        EscPosBuilder instruction = new EscPosBuilder();
        // The printer init command always comes first in a successful result.
        instruction.init();

        NodeList nodeList = document.getDocumentElement().getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            // Text directly under the root element is skipped, and only child elements are parsed.
            if (nodeList.item(i) instanceof Element) {
                EscPosBuilder child = parseNode((Element) nodeList.item(i));
                // Children that produced no bytes are skipped. Appending them would add nothing
                // anyway.
                if (child.size() > 0) {
                    instruction.append(child);
                }
            }
        }

        return instruction;
    }

    /**
     * Esc/Pos指令包装器
     *
     * @return Esc/Pos指令包装器
     */
    protected EscPosBuilder newInstruction() {
        // Every node's output is created here. WideParser overrides it to return WideInstruction,
        // which changes the bitmap width limit.
        return new EscPosBuilder();
    }

    /**
     * 解析节点
     *
     * @param element   节点
     * @return 与node结点对应的output输出
     */
    private EscPosBuilder parseNode(Element element) {
        // A fresh builder is created per node, so the bytes from each subtree are appended to the
        // parent in document order.
        EscPosBuilder output = newInstruction();
        switch (element.getNodeType()) {
            case Element.ELEMENT_NODE:
                // 1.找到该元素对应的处理器
                ElementParser moduleHandler = findElement(element.getNodeName());
                // An unknown tag yields an empty builder, and its children are not parsed either.
                if (moduleHandler == null) {
                    Logger.error("EscParser", "unsupported module");
                    break;
                }

                // Here the element's parser does all the work, including any child handling.
                // TableRowElement uses this to lay out its td cells itself.
                if (CommonUtils2.objectsEqual(moduleHandler.getFontName(), "fReturn")) {
                    // 2.分派执行属性及子元素的解析
                    moduleHandler.parseAttributes(width, element, output);
                } else {
                    // 2.1 先解析子元素
                    NodeList nodeList = element.getChildNodes();
                    // Only element children are recursed into, so text between child elements is
                    // not written on this path.
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        if (nodeList.item(i) instanceof Element) {
                            output.append(parseNode((Element) nodeList.item(i)));
                        }
                    }

                    // 2.2 再解析自己属性
                    // 分派执行
                    dispatchNode(width, element, output);
                }


                break;

            case Element.TEXT_NODE:
                // 清理文本
                String data = element.getTextContent();
                if (!TextUtils.isEmpty(data)) {
                    output.writeText(ElementParser.cleanText(data));
                }
                break;

            default:
                break;
        }

        return output;
    }

    /**
     * 处理器分派
     *
     * @param paperWidth    纸张宽度
     * @param element   元素
     * @param output    输出
     */
    private void dispatchNode(int paperWidth, Element element, EscPosBuilder output) {
        // The tag is looked up again, and parseAttributes runs on an output that already holds the
        // children's bytes.
        ElementParser moduleHandler = findElement(element.getTagName());
        if (moduleHandler == null) {
            Logger.error("EscParser", "unsupported module");
            return;
        }

        moduleHandler.parseAttributes(paperWidth, element, output);
    }
}
