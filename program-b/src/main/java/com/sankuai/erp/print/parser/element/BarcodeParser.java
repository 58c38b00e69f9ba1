package com.sankuai.erp.print.parser.element;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.erp.print.parser.instruction.TsplPosBuilder;

import org.w3c.dom.Element;

/**
 * "barcode" on a label: a Code 128 bar code of the tag's text at the current line, "height" dots
 * high (48 when missing), with the "x" attribute as its left edge (0 when missing).
 */
public class BarcodeParser extends ElementParser {

    private static final int NARROW_BAR = 2;

    private static final int WIDE_BAR = 2;

    public BarcodeParser(Context context) {
        super(context, "barcode");
    }

    @Override
    public TsplPosBuilder parseAttributes(int paperWidth, Element node, TsplPosBuilder output) {
        super.parseAttributes(paperWidth, node, output);
        String text = getOwnText(node).trim();
        if (TextUtils.isEmpty(text)) {
            return output;
        }
        int height = getIntAttribute(node, "height", 48);
        int x = getIntAttribute(node, "x", 0);
        output.addBarcode(height, text, NARROW_BAR, WIDE_BAR, x, output.getCursorY(), getTsplAlign());
        return output;
    }
}
