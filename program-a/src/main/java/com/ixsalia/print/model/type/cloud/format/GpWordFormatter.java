/*
 * Turns a PrintContent into one string of gpWord markup by formatting each item in order and
 * joining the results. A non-empty text item becomes a gpWord element whose Align, Bold, Wsize and
 * Hsize attributes come from the item's style. A null or empty text item becomes a gpBr break, a
 * separator becomes gpCut, and any other item adds nothing.
 */
package com.ixsalia.print.model.type.cloud.format;

import android.text.Layout;

import com.ixsalia.print.model.PrintContent;

import java.util.Iterator;
import java.util.List;

public class GpWordFormatter {
    /**
     * Holds the formatted markup for one item; formatItem fills it and formatContent reads it
     * back.
     */
    private class Item {
        private String content;

        public void setContent(String content) {
            this.content = content;
        }

        public String getItem() {
            return content;
        }
    }

    private Item formatItem(PrintContent.Item contentItem) {
        StringBuffer stringBuffer = new StringBuffer();
        Item item = new Item();

        if (contentItem.isString()) {
            // Null and empty strings both go to the gpBr branch, so blank lines in the content
            // still produce a break.
            if (contentItem.getString() != null && contentItem.getString().length() != 0) {
                stringBuffer.append("<gpWord");

                stringBuffer.append(" Align=");
                Layout.Alignment alignment = contentItem.getAlignment();
                // Alignment is written as a number: normal is 0, center is 1, opposite is 2.
                if (alignment == Layout.Alignment.ALIGN_NORMAL) {
                    stringBuffer.append(0);
                } else {
                    if (alignment == Layout.Alignment.ALIGN_OPPOSITE) {
                        stringBuffer.append(2);
                    } else {
                        if (alignment == Layout.Alignment.ALIGN_CENTER) {
                            stringBuffer.append(1);
                        }
                    }
                }
                stringBuffer.append(" Bold=");
                if (contentItem.isBold()) {
                    stringBuffer.append(1);
                } else {
                    stringBuffer.append(0);
                }

                // Inverted sets Wsize to 1 and underlined sets Hsize to 1; for example, an item
                // that is inverted but not underlined gives Wsize=1 Hsize=0, and one that is both
                // gives 1 and 1.
                if (contentItem.isInverted() && contentItem.isUnderlined()) {
                    stringBuffer.append(" Wsize=");
                    stringBuffer.append(1);
                    stringBuffer.append(" Hsize=");
                    stringBuffer.append(1);
                } else {
                    if (contentItem.isInverted()) {
                        stringBuffer.append(" Wsize=");
                        stringBuffer.append(1);
                        stringBuffer.append(" Hsize=");
                        stringBuffer.append(0);
                    } else {
                        if (contentItem.isUnderlined()) {
                            stringBuffer.append(" Wsize=");
                            stringBuffer.append(0);
                            stringBuffer.append(" Hsize=");
                            stringBuffer.append(1);
                        } else {
                            stringBuffer.append(" Wsize=");
                            stringBuffer.append(0);
                            stringBuffer.append(" Hsize=");
                            stringBuffer.append(0);
                        }
                    }
                }
                // Example: a bold, centered, plain-size item "Total" gives <gpWord Align=1 Bold=1
                // Wsize=0 Hsize=0 >Total</gpWord>.
                stringBuffer.append(" ");
                stringBuffer.append(">");
                stringBuffer.append(contentItem.getString());

                stringBuffer.append("</gpWord>");
            } else {
                stringBuffer.append("<gpBr/>");
            }
        } else {
            // A non-text item that is not a separator leaves the buffer empty, so it adds an empty
            // string to the output.
            if (contentItem.isSeparator()) {
                stringBuffer.append("<gpCut/>");
            }
        }
        item.setContent(stringBuffer.toString());
        return item;
    }

    /**
     * Items are joined with nothing between them; an empty item list gives an empty string.
     */
    public String formatContent(PrintContent content) {
        StringBuffer stringBuffer = new StringBuffer();
        List<PrintContent.Item> items = content.getItems();
        Iterator<PrintContent.Item> iterator = items.iterator();
        while (iterator.hasNext()) {
            PrintContent.Item item = iterator.next();
            Item formatted = formatItem(item);
            stringBuffer.append(formatted.getItem());
        }
        return stringBuffer.toString();
    }
}
