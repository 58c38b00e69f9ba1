/*
 * Writes a div's own text after the output of its child elements, using the font, alignment and
 * width that super.parseAttributes has just read from the tag.
 */
package com.sankuai.erp.print.parser.element;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.erp.print.parser.instruction.EscPosBuilder;
import com.sankuai.erp.print.parser.instruction.TsplPosBuilder;

import org.w3c.dom.Element;

/**
 * "div": one block of text in the tag's font and alignment, closed by a line feed; an empty div
 * still feeds one line.
 */
public class DivParser extends ElementParser {

    public DivParser(Context context) {
        super(context, "div");
    }

    @Override
    public EscPosBuilder parseAttributes(int paperWidth, Element node, EscPosBuilder output) {
        // Must run first because it sets the values that getEscFont, getEscAlign and getWidth
        // return. Without it they would keep this parser's earlier values or its defaults.
        super.parseAttributes(paperWidth, node, output);
        String text = getOwnText(node);
        // getOwnText does not trim, so text made only of spaces is not empty here and is printed
        // as it is.
        if (!TextUtils.isEmpty(text)) {
            output.printAligned(getEscFont(), text, getEscAlign());
        }
        output.lineFeed();
        return output;
    }

    @Override
    public TsplPosBuilder parseAttributes(int paperWidth, Element node, TsplPosBuilder output) {
        super.parseAttributes(paperWidth, node, output);
        String text = getOwnText(node);
        if (!TextUtils.isEmpty(text)) {
            // getWidth() is the tag's width attribute, or else the paper's columns: 32 at 58 mm
            // and 48 at 80 mm.
            output.addText(getWidth(), getTsplFont(), text, getTsplAlign(), true);
        } else {
            // An empty div is written as a single space in the div's font and width, instead of
            // writing nothing.
            output.addText(getWidth(), getTsplFont(), " ", getTsplAlign(), true);
        }
        return output;
    }
}
