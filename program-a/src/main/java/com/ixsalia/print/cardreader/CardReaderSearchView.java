/*
 * View contract the search presenter drives to show found readers and saved selections, to follow
 * search progress, and to report that USB is not available.
 */
package com.ixsalia.print.cardreader;

import com.ixsalia.print.model.type.usb.cardreader.CardReaderInfo;

public abstract interface CardReaderSearchView {
    public abstract void onInvalidateSearchResult();

    public abstract void onSearchStarted();

    public abstract void onSearchCompleted();

    public abstract void notifyUsbNotAvaliable();

    public abstract void clearSelections();

    public abstract void addSelectedReader(CardReaderSelection selection);

    public abstract void addFoundReader(CardReaderInfo readerInfo);
}
