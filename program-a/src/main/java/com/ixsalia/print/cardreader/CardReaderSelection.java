/*
 * Pairs a configured card reader with its usage; the reader is fixed at construction, while the
 * usage can be changed later.
 */
package com.ixsalia.print.cardreader;

import com.ixsalia.print.model.type.usb.cardreader.CardReaderInfo;

import java.io.Serializable;

/**
 * A card reader the shop has set up, with what it reads.
 */
public class CardReaderSelection implements Serializable {
    /**
     * Changing this value makes Java serialization reject selections written with the old one.
     */
    private static final long serialVersionUID = 1L;

    private final CardReaderInfo reader;
    private CardReaderUsage usage;

    public CardReaderSelection(CardReaderInfo reader, CardReaderUsage usage) {
        this.reader = reader;
        this.usage = usage;
    }

    public CardReaderInfo getReader() {
        return reader;
    }

    public CardReaderUsage getUsage() {
        return usage;
    }

    public void setUsage(CardReaderUsage usage) {
        this.usage = usage;
    }
}
