/*
 * Applies a reader's connection change to the presenter's selected entry with the same identifier,
 * not to the reader object passed in. It then asks the presenter to refresh the view.
 */
package com.ixsalia.print.cardreader;

import com.ixsalia.print.model.type.usb.cardreader.CardReaderInfo;

class ConnectionStateCallback implements CardReaderConnectionObserver {

    final CardReaderSearchPresenter presenter;

    ConnectionStateCallback(CardReaderSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onConnectionStatusChanged(CardReaderInfo reader, boolean isConnected) {
        String identifier = reader.getIdentifier();
        CardReaderInfo selected = presenter.findSelectedPrinter(identifier);
        selected.setConnected(isConnected);
        presenter.notifyViewUpdate();
    }
}
