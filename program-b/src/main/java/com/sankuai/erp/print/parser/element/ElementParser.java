package com.sankuai.erp.print.parser.element;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.erp.print.parser.instruction.EscPosBuilder;
import com.sankuai.erp.print.parser.instruction.EscPosSet;
import com.sankuai.erp.print.parser.instruction.TSPLPosSet;
import com.sankuai.erp.print.parser.instruction.TsplPosBuilder;
import com.sankuai.erp.print.utils.XmlEscapeUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Base of the template tag parsers. EscParser and TsplParser find a parser by its tag, parse the
 * tag's child elements first and then call parseAttributes, which reads the shared attributes
 * (align, font, width) and writes the tag's own output after the children's. A parser whose font
 * name is "fReturn" is handed the whole element instead and reads its children itself.
 */
public class ElementParser {

    /**
     * Columns of a 58 mm receipt; an 80 mm receipt has 48.
     */
    public static final int COLUMNS_58 = 32;

    public static final int COLUMNS_80 = 48;

    protected Context context;

    private final String tag;

    private String fontName = "fNone";

    private EscPosSet.Font escFont = EscPosSet.Font.DEFAULT;

    private EscPosSet.Align escAlign = EscPosSet.Align.LEFT;

    private TSPLPosSet.Font tsplFont = TSPLPosSet.Font.DEFAULT;

    private TSPLPosSet.Align tsplAlign = TSPLPosSet.Align.LEFT;

    private int width;

    /**
     * Y position kept between cells of a TSPL row.
     */
    protected int position;

    /**
     * Horizontal offset kept between cells of a TSPL row.
     */
    protected int count;

    public ElementParser(Context context, String tag) {
        this.context = context;
        this.tag = tag;
    }

    /**
     * Restores the characters the template escaped (*lt~ and the like), drops tabs, CR and LF, and
     * turns a left "nbsp;" into one space.
     */
    public static String cleanText(String data) {
        return XmlEscapeUtils.restoreSpecialChars(data).replaceAll("\\t", "").replaceAll("\\r", "")
                .replaceAll("\\n", "").replaceAll("nbsp;", " ");
    }

    /**
     * Reads align, font and width for ESC/POS output; width falls back to the paper's columns.
     */
    public EscPosBuilder parseAttributes(int paperWidth, Element node, EscPosBuilder output) {
        escAlign = parseEscAlign(node.getAttribute("align"));
        escFont = parseEscFont(node.getAttribute("font"));
        width = parseWidth(paperWidth, node);
        return output;
    }

    /**
     * Reads align, font and width for TSPL output; width falls back to the paper's columns.
     */
    public TsplPosBuilder parseAttributes(int paperWidth, Element node, TsplPosBuilder output) {
        tsplAlign = parseTsplAlign(node.getAttribute("align"));
        tsplFont = parseTsplFont(node.getAttribute("font"));
        width = parseWidth(paperWidth, node);
        return output;
    }

    private int parseWidth(int paperWidth, Element node) {
        String widthStr = node.getAttribute("width");
        if (!TextUtils.isEmpty(widthStr) && TextUtils.isDigitsOnly(widthStr)) {
            try {
                return Integer.parseInt(widthStr);
            } catch (NumberFormatException e) {
                // 超出int范围时按纸宽处理
            }
        }
        return paperWidth == 80 ? COLUMNS_80 : COLUMNS_58;
    }

    /**
     * Text of the element's own text nodes, without that of its child elements, which the
     * template parser has already written.
     */
    protected static String getOwnText(Element node) {
        StringBuilder text = new StringBuilder();
        NodeList nodes = node.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node child = nodes.item(i);
            if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(child.getNodeValue());
            }
        }
        return cleanText(text.toString());
    }

    /**
     * An int attribute, or def when it is missing or not all digits.
     */
    protected static int getIntAttribute(Element node, String name, int def) {
        String value = node.getAttribute(name);
        if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                return def;
            }
        }
        return def;
    }

    /**
     * Exact lowercase left, center or right; anything else aligns left.
     */
    public static EscPosSet.Align parseEscAlign(String data) {
        if ("center".equals(data)) {
            return EscPosSet.Align.CENTER;
        }
        if ("right".equals(data)) {
            return EscPosSet.Align.RIGHT;
        }
        return EscPosSet.Align.LEFT;
    }

    /**
     * D, B, H, W, WH/HW, WHB/HWB in any case; anything else is the default font.
     */
    public static EscPosSet.Font parseEscFont(String data) {
        if ("B".equalsIgnoreCase(data)) {
            return EscPosSet.Font.EMPHASIZED;
        }
        if ("H".equalsIgnoreCase(data)) {
            return EscPosSet.Font.DH;
        }
        if ("HB".equalsIgnoreCase(data) || "BH".equalsIgnoreCase(data)) {
            return EscPosSet.Font.DH_EMPHASIZED;
        }
        if ("W".equalsIgnoreCase(data)) {
            return EscPosSet.Font.DW;
        }
        if ("WB".equalsIgnoreCase(data) || "BW".equalsIgnoreCase(data)) {
            return EscPosSet.Font.DW_EMPHASIZED;
        }
        if ("WH".equalsIgnoreCase(data) || "HW".equalsIgnoreCase(data)) {
            return EscPosSet.Font.DWDH;
        }
        if ("WHB".equalsIgnoreCase(data) || "HWB".equalsIgnoreCase(data)) {
            return EscPosSet.Font.DWDH_EMPHASIZED;
        }
        return EscPosSet.Font.DEFAULT;
    }

    public static TSPLPosSet.Align parseTsplAlign(String data) {
        if ("center".equals(data)) {
            return TSPLPosSet.Align.CENTER;
        }
        if ("right".equals(data)) {
            return TSPLPosSet.Align.RIGHT;
        }
        return TSPLPosSet.Align.LEFT;
    }

    /**
     * H is tall, W wide, WH/HW (with or without B) huge; anything else is the default font.
     */
    public static TSPLPosSet.Font parseTsplFont(String data) {
        if (TextUtils.isEmpty(data)) {
            return TSPLPosSet.Font.DEFAULT;
        }
        String code = data.toUpperCase(java.util.Locale.ENGLISH).replace("B", "");
        if ("H".equals(code)) {
            return TSPLPosSet.Font.HEIGHT;
        }
        if ("W".equals(code)) {
            return TSPLPosSet.Font.WIDTH;
        }
        if ("WH".equals(code) || "HW".equals(code)) {
            return TSPLPosSet.Font.HUGE;
        }
        return TSPLPosSet.Font.DEFAULT;
    }

    public String getTag() {
        return tag;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public EscPosSet.Font getEscFont() {
        return escFont;
    }

    public EscPosSet.Align getEscAlign() {
        return escAlign;
    }

    public TSPLPosSet.Font getTsplFont() {
        return tsplFont;
    }

    public TSPLPosSet.Align getTsplAlign() {
        return tsplAlign;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Columns printable in the current font: double-width fonts take two columns a character.
     */
    public int getColumns() {
        return width / getFontScale();
    }

    public int getFontScale() {
        if (escFont == EscPosSet.Font.CUSTOM || escFont == EscPosSet.Font.DWDH
                || escFont == EscPosSet.Font.DWDH_EMPHASIZED || escFont == EscPosSet.Font.DW
                || escFont == EscPosSet.Font.DW_EMPHASIZED) {
            return 2;
        }
        return 1;
    }
}
