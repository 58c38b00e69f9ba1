/*
 * Turns a PrintContent into a string of paired tags by formatting each item and joining the
 * results. Each text item opens with an alignment tag, a bold-or-normal tag and a size tag from
 * its inverted and underlined flags. The text is followed by a BR tag and then by closing tags in
 * reverse order. Non-text items add nothing.
 */
package com.ixsalia.print.model.type.cloud.format;

import android.text.Layout;

import com.ixsalia.print.model.PrintContent;

import java.util.Iterator;
import java.util.List;

public class TagFormatter {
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
            // The alignment is read once and reused for the closing tag, so the opening and
            // closing tags match: L, R or C for normal, opposite or center.
            Layout.Alignment alignment = contentItem.getAlignment();
            if (alignment == Layout.Alignment.ALIGN_NORMAL) {
                stringBuffer.append("<L>");
            } else {
                if (alignment == Layout.Alignment.ALIGN_OPPOSITE) {
                    stringBuffer.append("<R>");
                } else {
                    if (alignment == Layout.Alignment.ALIGN_CENTER) {
                        stringBuffer.append("<C>");
                    }
                }
            }
            if (contentItem.isBold()) {
                stringBuffer.append("<BOLD>");
            } else {
                stringBuffer.append("<N>");
            }

            // Size tag: inverted and underlined together give B, inverted alone gives WB,
            // underlined alone gives HB, and neither gives no tag.
            if (contentItem.isInverted() && contentItem.isUnderlined()) {
                stringBuffer.append("<B>");
            } else {
                if (contentItem.isInverted()) {
                    stringBuffer.append("<WB>");
                } else {
                    if (contentItem.isUnderlined()) {
                        stringBuffer.append("<HB>");
                    }
                }
            }

            if(contentItem.isBold()){
                stringBuffer.append("<BOLD>");
            }

            stringBuffer.append(contentItem.getString());

            // BR comes right after the text, inside the style tags and before any closing tag.
            stringBuffer.append("<BR>");

            if(contentItem.isBold()){
                stringBuffer.append("</BOLD>");
            }

            // Closing tags are chosen by the same tests as the opening tags, so an item that is
            // only inverted is closed with </WB>.
            if (contentItem.isInverted() && contentItem.isUnderlined()) {
                stringBuffer.append("</B>");
            } else {
                if (contentItem.isInverted()) {
                    stringBuffer.append("</WB>");
                } else {
                    if (contentItem.isUnderlined()) {
                        stringBuffer.append("</HB>");
                    }
                }
            }

            if (contentItem.isBold()) {
                stringBuffer.append("</BOLD>");
            } else {
                stringBuffer.append("</N>");
            }

            // Example: a plain, left-aligned item "Hi" becomes <L><N>Hi<BR></N></L>.
            if (alignment == Layout.Alignment.ALIGN_NORMAL) {
                stringBuffer.append("</L>");
            } else {
                if (alignment == Layout.Alignment.ALIGN_OPPOSITE) {
                    stringBuffer.append("</R>");
                } else {
                    if (alignment == Layout.Alignment.ALIGN_CENTER) {
                        stringBuffer.append("</C>");
                    }
                }
            }
        } else {
            // separators produce no output in this format
            contentItem.isSeparator();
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
