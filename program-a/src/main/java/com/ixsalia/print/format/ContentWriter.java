package com.ixsalia.print.format;

/**
 * Writes the standard parts of a receipt onto a content builder.
 */
public interface ContentWriter {
    /** A centred title in the large size; a null title writes nothing. */
    void addTitle(String title);
}
