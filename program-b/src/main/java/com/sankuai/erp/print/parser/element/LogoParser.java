package com.sankuai.erp.print.parser.element;

import android.content.Context;
import android.graphics.Bitmap;

import com.sankuai.erp.print.parser.instruction.EscPosBuilder;
import com.sankuai.erp.printer.utils.BitmapUtils;

import org.w3c.dom.Element;

/**
 * "logo": the program's logo picture scaled to the "width" and "height" attributes (in dots,
 * 400 when missing), printed centred. Labels print no logo.
 */
public class LogoParser extends ElementParser {

    public LogoParser(Context context) {
        super(context, "logo");
    }

    @Override
    public EscPosBuilder parseAttributes(int paperWidth, Element node, EscPosBuilder output) {
        super.parseAttributes(paperWidth, node, output);
        int width = getIntAttribute(node, "width", 400);
        int height = getIntAttribute(node, "height", 400);
        Bitmap bitmap = BitmapUtils.getScaledResourceBitmap(context, width, height);
        if (bitmap != null) {
            output.printBitmap(bitmap);
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return output;
    }
}
