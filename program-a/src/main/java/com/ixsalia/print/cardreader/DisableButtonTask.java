/*
 * Runnable that disables the test read button matching the presenter's mode.
 */
package com.ixsalia.print.cardreader;

class DisableButtonTask
        implements Runnable {
    DisableButtonTask(CardReaderEditActivity activity) {
        this.activity = activity;
    }

    final CardReaderEditActivity activity;

    public void run() {
        // Only mode 1 picks the default-mode button, so any other mode, including 0, disables the
        // edit-mode button.
        if (this.activity.mPresenter.getMode() == 1) {
            this.activity.contentContainer.buttonLayout.defaultModeButtons.defaultReadButton.getView().setEnabled(false);
        } else {
            this.activity.contentContainer.buttonLayout.editModeButtons.editReadButton.getView().setEnabled(false);
        }
    }
}
