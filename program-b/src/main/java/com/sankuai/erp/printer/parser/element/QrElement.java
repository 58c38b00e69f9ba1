/*
 * Handles the "qr" tag. The element's text content is XML-unescaped and encoded into a QR bitmap.
 * The bitmap's size comes from the width and height attributes, with 400 as the default for each.
 * The bitmap is printed into the buffer and then recycled.
 */
package com.sankuai.erp.printer.parser.element;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.sankuai.erp.printer.parser.instruction.EscPrintBuffer;
import com.sankuai.erp.printer.parser.instruction.PrinterConfig2;
import com.sankuai.erp.printer.utils.BitmapUtils;
import com.sankuai.erp.printer.utils.XmlEscaper;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

/**
 * 二维码
 */
public class QrElement extends BaseElement {

    public QrElement() {
        super("qr");
    }

    @Override
    public EscPrintBuffer render(PrinterConfig2 printerConfig, Element element, EscPrintBuffer buffer) {
        super.render(printerConfig, element, buffer);

        // These are pixel sizes for the generated code; they shadow the inherited column width.
        int width = 400;
        int height = 400;

        NamedNodeMap map = element.getAttributes();
        if (map != null) {
            String widthStr = element.getAttribute("width");
            if (!TextUtils.isEmpty(widthStr) && TextUtils.isDigitsOnly(widthStr)) {
                // Digit strings too large for an int throw here and keep the default.
                try {
                    width = Integer.parseInt(widthStr);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            String heightStr = element.getAttribute("height");
            if (!TextUtils.isEmpty(heightStr) && TextUtils.isDigitsOnly(heightStr)) {
                try {
                    height = Integer.parseInt(heightStr);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        // Unlike div and span, the text is only unescaped and not passed through cleanText, so any
        // tabs and newlines in it are encoded into the QR code.
        String text = element.getTextContent();
        if (!TextUtils.isEmpty(text)) {
            text = XmlEscaper.unescape(text);
            // When no text is given or no bitmap is produced, nothing is printed.
            Bitmap bitmap = BitmapUtils.createQrCode(text, width, height);
            if (bitmap != null) {
                buffer.printBitmap(bitmap);
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
        return buffer;
    }

    @Override
    public String getTag() {
        return super.getTag();
    }

}
