/*
 * Runnable that re-enables the read button chosen by mode and shows the given message as a toast.
 */
package com.ixsalia.print.cardreader;

import com.ixsalia.util.toast.ToastUtils;

class ShowMessageTask
        implements Runnable {
    final String message;
    final CardReaderEditActivity activity;

    ShowMessageTask(CardReaderEditActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    public void run() {
        // Mode 2 re-enables the edit-mode button; any other mode re-enables the default-mode
        // button.
        if (this.activity.mPresenter.getMode() == 2) {
            this.activity.contentContainer.buttonLayout.editModeButtons.editReadButton.getView().setEnabled(true);
        }else{
            this.activity.contentContainer.buttonLayout.defaultModeButtons.defaultReadButton.getView().setEnabled(true);
        }
        ToastUtils.INSTANCE.showToast(this.activity, this.message);
    }
}
