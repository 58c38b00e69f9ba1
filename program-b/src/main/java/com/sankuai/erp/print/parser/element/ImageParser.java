package com.sankuai.erp.print.parser.element;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.sankuai.erp.print.parser.instruction.EscPosBuilder;
import com.sankuai.erp.print.utils.BitmapLoader;

import org.w3c.dom.Element;

/**
 * "image": a picture loaded from the "src" attribute (or the tag's text) and printed centred.
 * Loading blocks, as the print jobs run off the main thread.
 */
public class ImageParser extends ElementParser {

    public ImageParser(Context context) {
        super(context, "image");
    }

    @Override
    public EscPosBuilder parseAttributes(int paperWidth, Element node, EscPosBuilder output) {
        super.parseAttributes(paperWidth, node, output);
        String url = node.getAttribute("src");
        if (TextUtils.isEmpty(url)) {
            url = getOwnText(node).trim();
        }
        if (TextUtils.isEmpty(url)) {
            return output;
        }
        Bitmap bitmap = BitmapLoader.loadBitmap(context, url);
        if (bitmap != null) {
            output.printBitmap(bitmap);
        }
        return output;
    }
}
