/*
 * Forwards reader search events from the search to the presenter's view.
 */
package com.ixsalia.print.cardreader;

import com.ixsalia.print.model.type.usb.cardreader.CardReaderInfo;

class PresenterSearchCallback implements CardReaderSearchCallback {

    final CardReaderSearchPresenter presenter;

    PresenterSearchCallback(CardReaderSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReaderFound(CardReaderInfo reader) {
        // A reader the presenter already knows is skipped, so repeated discoveries of one reader
        // add only one tile.
        if (!presenter.findFoundPrinter(reader)) {
            presenter.foundReaders.add(reader);
            presenter.mView.addFoundReader(reader);
        }
    }

    @Override
    public void onSearchStarted() {
        presenter.mView.onSearchStarted();
    }

    @Override
    public void onSearchCompleted() {
        // Completion is ignored while the presenter still reports a search in progress.
        if (presenter.isSearching()) return;
        presenter.mView.onSearchCompleted();
    }
}
