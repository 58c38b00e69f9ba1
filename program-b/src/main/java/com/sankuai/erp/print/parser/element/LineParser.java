package com.sankuai.erp.print.parser.element;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.erp.print.parser.instruction.EscPosBuilder;
import com.sankuai.erp.print.parser.instruction.TsplPosBuilder;
import com.sankuai.erp.print.utils.TextWidthUtils;

import org.w3c.dom.Element;

/**
 * "line": a rule across the width made of the "chars" attribute ("-" when missing), repeated as
 * often as it fits in the tag's font.
 */
public class LineParser extends ElementParser {

    public LineParser(Context context) {
        super(context, "line");
    }

    private String buildLine(Element node) {
        String chars = node.getAttribute("chars");
        if (TextUtils.isEmpty(chars)) {
            chars = "-";
        }
        // Example: width 32, "-" of width 1 and a double-width font give 16 repeats.
        int repeat = getWidth() / (TextWidthUtils.getDisplayWidth(chars) * getFontScale());
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < repeat; i++) {
            line.append(chars);
        }
        return line.toString();
    }

    @Override
    public EscPosBuilder parseAttributes(int paperWidth, Element node, EscPosBuilder output) {
        super.parseAttributes(paperWidth, node, output);
        output.printStyled(getEscFont(), buildLine(node)).lineFeed();
        return output;
    }

    @Override
    public TsplPosBuilder parseAttributes(int paperWidth, Element node, TsplPosBuilder output) {
        super.parseAttributes(paperWidth, node, output);
        output.addText(getWidth(), getTsplFont(), buildLine(node), null, true);
        return output;
    }
}
