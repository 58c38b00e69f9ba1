/*
 * Connection observer for the edit screen that forwards status changes to the view only when the
 * event's reader identifier matches the current selection. The flag goes straight to the view; the
 * reader's stored connected flag is left unchanged.
 */
package com.ixsalia.print.cardreader;

import com.ixsalia.print.model.type.usb.cardreader.CardReaderInfo;

class SelectedReaderObserver
        implements CardReaderConnectionObserver {
    SelectedReaderObserver(CardReaderEditPresenter presenter) {
        this.presenter = presenter;
    }

    final CardReaderEditPresenter presenter;

    public void onConnectionStatusChanged(CardReaderInfo readerInfo, boolean connected) {
        String identifier = readerInfo.getIdentifier();

        if (this.presenter.mSelection.getReader().getIdentifier().equals(identifier))
            this.presenter.mView.setStatus(connected);
    }
}
