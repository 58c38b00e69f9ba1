/*
 * Routes receipt titles through a ContentWriterImpl on the given builder, so a null title prints
 * nothing.
 */
package com.ixsalia.print.format;

import com.ixsalia.print.model.PrintContent;

/**
 * Writes a receipt title onto a PrintContent.Builder.
 */
public class TitleWriter {
    private final ContentWriter writer;

    public TitleWriter(PrintContent.Builder builder) {
        this.writer = new ContentWriterImpl(builder);
    }

    public void writeTitle(String title) {
        writer.addTitle(title);
    }
}
