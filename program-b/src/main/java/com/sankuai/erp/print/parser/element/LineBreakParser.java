/*
 * Turns a br tag into vertical space for either printer type. After the base class handles the
 * tag, receipts get one line feed and labels have the builder's cursor Y moved down so the next
 * text lands lower.
 */
package com.sankuai.erp.print.parser.element;

import android.content.Context;

import com.sankuai.erp.print.parser.instruction.EscPosBuilder;
import com.sankuai.erp.print.parser.instruction.TsplPosBuilder;

import org.w3c.dom.Element;

/**
 * "br": one line feed; on a label the cursor moves down one text line (25 dots).
 */
public class LineBreakParser extends ElementParser {

    private static final int TSPL_LINE_HEIGHT = 25;

    public LineBreakParser(Context context) {
        super(context, "br");
    }

    @Override
    public EscPosBuilder parseAttributes(int paperWidth, Element node, EscPosBuilder output) {
        super.parseAttributes(paperWidth, node, output);
        output.lineFeed();
        return output;
    }

    @Override
    public TsplPosBuilder parseAttributes(int paperWidth, Element node, TsplPosBuilder output) {
        super.parseAttributes(paperWidth, node, output);
        // Example: a cursor at 50 becomes 75, so the following label text starts one line lower.
        output.setCursorY(output.getCursorY() + TSPL_LINE_HEIGHT);
        return output;
    }
}
