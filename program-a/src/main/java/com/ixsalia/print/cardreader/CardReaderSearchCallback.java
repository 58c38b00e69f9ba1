/*
 * Receives the start, each found reader and the completion of a card reader search session.
 */
package com.ixsalia.print.cardreader;

import com.ixsalia.print.model.type.usb.cardreader.CardReaderInfo;

public abstract interface CardReaderSearchCallback {
    public abstract void onSearchStarted();

    public abstract void onSearchCompleted();

    public abstract void onReaderFound(CardReaderInfo readerInfo);
}
