/*
 * Handles the "padded" tag. It measures the element's text against the element's width and pad
 * value to work out how many pad units fit, builds a repeated pad string from that count, and
 * returns the caller's buffer as it was passed in.
 */
package com.sankuai.erp.printer.parser.element;

import com.sankuai.erp.printer.parser.instruction.EscPosSet;
import com.sankuai.erp.printer.parser.instruction.EscPrintBuffer;
import com.sankuai.erp.printer.parser.instruction.PrinterConfig2;
import com.sankuai.erp.print.utils.TextWidthUtils;

import org.w3c.dom.Element;

public class PaddedElement extends BaseElement {

    public PaddedElement() {
        super("padded");
    }

    @Override
    public EscPrintBuffer render(PrinterConfig2 printerConfig, Element element, EscPrintBuffer buffer) {
        super.render(printerConfig, element, buffer);
        String text = element.getTextContent();
        int textLength = TextWidthUtils.getDisplayWidth(text);
        int count = 0;
        // The count stays 0 unless the width is larger than the text's display width and the
        // padding is nonzero.
        if (getWidth() > textLength && getPadding() != 0){
            if (getFont() == EscPosSet.Font.DW || getFont() == EscPosSet.Font.DWDH || getFont() == EscPosSet.Font.DW_EMPHASIZED
                    || getFont() == EscPosSet.Font.DWDH_EMPHASIZED || getFont() == EscPosSet.Font.CUSTOM){
                // With a double-width font the text counts twice and the gap is divided by 4. For
                // example, a width of 32, text width 10 and padding 2 give (32-20)/2/4 = 1.
                count = (getWidth() - textLength*2)/getPadding()/4;
            } else {
                // In the default font, a width of 32, text width 10 and padding 2 give (32-10)/2/2
                // = 5.
                count = (getWidth() - textLength)/getPadding()/2;
            }
        }

        StringBuilder paddingText = new StringBuilder();
        for (int i = 0; i< count; i++){
            // This appends the decimal digits of the padding value, so a padding of 2 with a count
            // of 5 gives "22222".
            paddingText.append(getPadCount());
        }
        return buffer;
    }

    @Override
    public String getTag() {
        return super.getTag();
    }
}
