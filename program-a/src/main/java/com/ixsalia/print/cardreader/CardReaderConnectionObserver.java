/*
 * Callback through which the card reader service reports that a reader's connection state has
 * changed.
 */
package com.ixsalia.print.cardreader;

import com.ixsalia.print.model.type.usb.cardreader.CardReaderInfo;

public abstract interface CardReaderConnectionObserver {
    public abstract void onConnectionStatusChanged(CardReaderInfo cardReaderInfo, boolean connected);
}
