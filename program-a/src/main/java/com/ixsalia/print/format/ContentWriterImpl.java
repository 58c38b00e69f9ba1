/*
 * Writes a receipt title straight onto a print content builder as centred text in the big size.
 */
package com.ixsalia.print.format;

import com.ixsalia.print.model.PrintContent;

/**
 * Writes onto a PrintContent.Builder.
 */
public class ContentWriterImpl implements ContentWriter {
    private final PrintContent.Builder builder;

    public ContentWriterImpl(PrintContent.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void addTitle(String title) {
        // A null title is skipped, so no line is added.
        if (title == null) {
            return;
        }
        builder.addSizedAlignedText(title, PrintContent.Builder.SIZE_BIG, PrintContent.Builder.ALIGN_CENTER);
    }
}
