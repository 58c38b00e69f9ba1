/*
 * Holds the paper width and the XML template text, and keeps a map from tag name to element
 * parser. The constructor adds an XML declaration to the template when it lacks one. It then
 * registers one instance of each parser, and findElement later looks parsers up by exact tag.
 */
package com.sankuai.erp.print.parser.instruction;

import android.content.Context;

import com.sankuai.erp.print.parser.element.BarcodeParser;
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
import com.sankuai.erp.print.parser.element.TextParser;

import java.util.HashMap;

/**
 * XML模板解析器
 *
 */
public class BaseParser {

    /**
     * 模块列表
     */
    private HashMap<String, ElementParser> elements;

    /**
     * 上下文
     */
    private Context context;

    /**
     * 纸张宽度
     */
    public int width;

    /**
     * xml
     */
    public String xmlSource;

    /**
     * 构造器
     *
     * @param context   上下文
     * @param paperWidth   纸张宽度
     * @param xmlResource   xml
     */
    public BaseParser(Context context, int paperWidth, String xmlResource) {
        // The width is public and passed on as the paperWidth that each element parser receives.
        this.width = paperWidth;
        elements = new HashMap<>();
        xmlSource = xmlResource;

        // 添加XML头
        if (!xmlSource.startsWith("<?xml")) {
            // The declaration is added only when the text does not already begin with "<?xml".
            // xmlResource must not be null, because startsWith is called on it.
            xmlSource = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + xmlSource;
        }
        this.context = context;

        // component
        registerElement(new DivParser(context));
        // Each parser is keyed by its getTag(), so a later registration with the same tag replaces
        // an earlier one.
        registerElement(new TableRowElement(context));
        registerElement(new SpanParser(context));
        registerElement(new LineParser(context));
        registerElement(new LineBreakParser(context));
        registerElement(new LogoParser(context));
        registerElement(new PaddedParser(context));
        registerElement(new QrParser(context));
        registerElement(new HexParser(context));
        registerElement(new ImageParser(context));
        registerElement(new BarcodeParser(context));
        registerElement(new TextParser(context));
    }

    /**
     * Because this method is private, EscParser's public registerElement does not override it. The
     * constructor therefore always fills elements, and never a subclass map that would not exist
     * yet while this constructor runs.
     */
    private void registerElement(ElementParser element) {
        elements.put(element.getTag(), element);
    }

    /**
     * 根据标签查找元素解析器
     *
     * @param tag   标签
     * @return 模块解析器
     */
    public ElementParser findElement(String tag) {
        // This is an exact, case-sensitive map lookup, and it returns null for a tag that was
        // never registered.
        return elements.get(tag);
    }
}
