package com.sankuai.erp.print.parser.element;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.erp.print.parser.instruction.TsplPosBuilder;

import org.w3c.dom.Element;

/**
 * "text" on a label: the tag's text at the "x" and "y" attributes (dots; y defaults to the current
 * line), scaled by "xscale" and "yscale" (1 when missing).
 */
public class TextParser extends ElementParser {

    public TextParser(Context context) {
        super(context, "text");
    }

    @Override
    public TsplPosBuilder parseAttributes(int paperWidth, Element node, TsplPosBuilder output) {
        super.parseAttributes(paperWidth, node, output);
        String text = getOwnText(node);
        if (TextUtils.isEmpty(text)) {
            return output;
        }
        int x = getIntAttribute(node, "x", 0);
        int y = getIntAttribute(node, "y", output.getCursorY());
        output.addTextAt(text, x, y, getIntAttribute(node, "xscale", 1), getIntAttribute(node, "yscale", 1));
        return output;
    }
}
