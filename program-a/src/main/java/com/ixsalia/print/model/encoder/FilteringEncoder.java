/*
 * Wraps another encoder and hands it a rebuilt copy of the print content. encode first runs
 * convertContent and then passes the result, with the unchanged printer info, to the delegate.
 * Bitmap, blank-line and separator items are copied over as the same objects. String items are
 * recreated with rescaled flags, and the copy count is carried across.
 */
package com.ixsalia.print.model.encoder;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintContent.Item;
import com.ixsalia.print.model.PrintDataEncoder;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.util.ScaleUtil;

public class FilteringEncoder implements PrintDataEncoder {
    private final PrintDataEncoder delegate;

    public FilteringEncoder(PrintDataEncoder delegate) {
        this.delegate = delegate;
    }

    /**
     * Builds a new content object rather than changing the input. The type checks run in order, so
     * an item reporting more than one type takes the first branch that matches. Items matching
     * none of the four checks are dropped from the result. The flags and type are read for every
     * item but are used only in the string branch.
     */
    private PrintContent convertContent(PrintContent content) {
        PrintContent.Builder builder = new PrintContent.Builder();
        for (int i = 0, size = content.getItems().size(); i < size; i++) {
            Item item = content.getItems().get(i);
            int flags = item.getFlags();
            int type = item.getType();
            Item it = null;
            if (item.isBitmap()) {
                it = item;
                builder.addItem(it);
            } else if (item.isBlankLine()) {
                it = item;
                builder.addItem(it);
            } else if (item.isSeparator()) {
                it = item;
                builder.addItem(it);
            } else if (item.isString()) {
                // Only string items get their flags value rescaled through
                // ScaleUtil.scale(flags, 4, 5), keeping their type.
                flags = adjustFlags(flags);
                it = new Item(item.getString(), flags, type);
                builder.addItem(it);
            }
        }
        builder.setCopies(content.getCopies());
        return builder.build();
    }

    private int adjustFlags(int flags) {
        return ScaleUtil.scale(flags, 4, 5);
    }

    @Override
    public byte[] encode(PrintContent printContent, PrinterInfo printerInfo) {
        // The delegate only ever sees the converted content, never the caller's original object.
        return delegate.encode(convertContent(printContent), printerInfo);
    }
}
