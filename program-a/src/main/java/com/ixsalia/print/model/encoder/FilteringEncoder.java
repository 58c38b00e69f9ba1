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
     * Rebuilds the content with only the copies count carried over from the original.
     */
    private PrintContent convertContent(PrintContent p) {
        PrintContent.Builder b = new PrintContent.Builder();
        for (int i = 0, size = p.getItems().size(); i < size; i++) {
            Item item = p.getItems().get(i);
            int position = item.getFlags();
            int type = item.getType();
            Item it = null;
            // Bitmaps, blank lines and separators pass through as the same Item objects; items of
            // any other kind are dropped.
            if (item.isBitmap()) {
                it = item;
                b.addItem(it);
            } else if (item.isBlankLine()) {
                it = item;
                b.addItem(it);
            } else if (item.isSeparator()) {
                it = item;
                b.addItem(it);
            } else if (item.isString()) {
                // Only string items get their flags value rescaled through
                // ScaleUtil.scale(position, 4, 5), keeping their type.
                position = adjustPosition(position);
                it = new Item(item.getString(), position, type);
                b.addItem(it);
            }
        }
        b.setCopies(p.getCopies());
        return b.build();
    }

    private int adjustPosition(int position) {
        return ScaleUtil.scale(position, 4, 5);
    }

    @Override
    public byte[] encode(PrintContent printContent, PrinterInfo printerInfo) {
        return delegate.encode(convertContent(printContent), printerInfo);
    }
}
