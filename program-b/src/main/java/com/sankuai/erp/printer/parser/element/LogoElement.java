/*
 * Handles the "logo" tag. It scales an application resource image to the requested size and prints
 * it as a bitmap. The image size comes from the element's width and height attributes, with 400 as
 * the default for each. The bitmap is recycled once it has been written.
 */
package com.sankuai.erp.printer.parser.element;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.sankuai.erp.printer.parser.instruction.EscPrintBuffer;
import com.sankuai.erp.printer.parser.instruction.PrinterConfig2;
import com.sankuai.erp.printer.utils.AppUtils;
import com.sankuai.erp.printer.utils.BitmapUtils;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

/**
 * Logo
 */
public class LogoElement extends BaseElement {

    public LogoElement() {
        super("logo");
    }

    @Override
    public EscPrintBuffer render(PrinterConfig2 printerConfig, Element element, EscPrintBuffer buffer) {
        super.render(printerConfig, element, buffer);

        // These locals shadow the inherited width that super.render parsed; they are pixel sizes
        // for the image, not text columns.
        int width = 400;
        int height = 400;

        NamedNodeMap map = element.getAttributes();
        if (map != null) {
            String widthStr = element.getAttribute("width");
            if (!TextUtils.isEmpty(widthStr) && TextUtils.isDigitsOnly(widthStr)) {
                // isDigitsOnly still lets through values too large for an int; those throw here
                // and the default of 400 is kept.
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

        // A null result (no image available) prints nothing and leaves the buffer unchanged.
        Bitmap resourceBitmap = BitmapUtils.getScaledResourceBitmap(AppUtils.getApplication(), width, height);
        if (resourceBitmap != null) {
            buffer.printBitmap(resourceBitmap);
            // The bitmap is recycled right after printBitmap, so printBitmap must have finished
            // using its pixels before it returns.
            if (!resourceBitmap.isRecycled()) {
                resourceBitmap.recycle();
            }
        }
        return buffer;
    }

    @Override
    public String getTag() {
        return super.getTag();
    }

}
