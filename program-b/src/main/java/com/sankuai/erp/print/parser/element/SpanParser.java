/*
 * Sends the tag's own text in the tag's font to either builder. Empty text is skipped.
 */
package com.sankuai.erp.print.parser.element;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.erp.print.parser.instruction.EscPosBuilder;
import com.sankuai.erp.print.parser.instruction.TsplPosBuilder;

import org.w3c.dom.Element;

/**
 * "span": text in the tag's font only (no alignment), closed by a line feed.
 */
public class SpanParser extends ElementParser {

    public SpanParser(Context context) {
        super(context, "span");
    }

    @Override
    public EscPosBuilder parseAttributes(int paperWidth, Element node, EscPosBuilder output) {
        super.parseAttributes(paperWidth, node, output);
        String text = getOwnText(node);
        if (!TextUtils.isEmpty(text)) {
            output.printStyled(getEscFont(), text);
        }
        // The feed is sent even when the text is empty, so an empty span still adds a blank line
        // on receipts.
        output.lineFeed();
        return output;
    }

    @Override
    public TsplPosBuilder parseAttributes(int paperWidth, Element node, TsplPosBuilder output) {
        super.parseAttributes(paperWidth, node, output);
        String text = getOwnText(node);
        if (!TextUtils.isEmpty(text)) {
            // Unlike the receipt path, nothing at all is emitted here when the text is empty.
            output.addText(getWidth(), getTsplFont(), text, null, true);
        }
        return output;
    }
}
