/*
 * Rebuilds the view's saved-selection list from the presenter. It clears the list first, then adds
 * each selection in order; a null selection list leaves it empty.
 */
package com.ixsalia.print.cardreader;

class SyncSelectionsRunnable implements Runnable {

    final CardReaderSearchPresenter presenter;

    SyncSelectionsRunnable(CardReaderSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.mView.clearSelections();
        if (presenter.mSelections != null) {
            for (CardReaderSelection selection : presenter.mSelections) {
                presenter.mView.addSelectedReader(selection);
            }
        }
    }
}
