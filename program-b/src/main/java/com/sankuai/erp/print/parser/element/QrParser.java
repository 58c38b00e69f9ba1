/*
 * Renders the tag's text as a QR bitmap through BitmapUtils.createQrCode and sends it to the
 * receipt builder. The bitmap is recycled as soon as printBitmap returns.
 */
package com.sankuai.erp.print.parser.element;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.sankuai.erp.print.parser.instruction.EscPosBuilder;
import com.sankuai.erp.printer.utils.BitmapUtils;

import org.w3c.dom.Element;

/**
 * "qr": a QR code of the tag's text, "width" by "height" dots (400 when missing), printed
 * centred; empty text prints nothing.
 */
public class QrParser extends ElementParser {

    public QrParser(Context context) {
        super(context, "qr");
    }

    @Override
    public EscPosBuilder parseAttributes(int paperWidth, Element node, EscPosBuilder output) {
        super.parseAttributes(paperWidth, node, output);
        String text = getOwnText(node);
        if (TextUtils.isEmpty(text)) {
            return output;
        }
        int width = getIntAttribute(node, "width", 400);
        int height = getIntAttribute(node, "height", 400);
        // Null, returned for example when the encoder throws WriterException, skips printing
        // without an error.
        Bitmap bitmap = BitmapUtils.createQrCode(text, width, height);
        if (bitmap != null) {
            output.printBitmap(bitmap);
            // printBitmap must have finished reading the pixels by now, since a recycled bitmap
            // can no longer be drawn or read.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return output;
    }
}
