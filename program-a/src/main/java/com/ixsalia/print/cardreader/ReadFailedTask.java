/*
 * Runnable that re-enables the read button and shows a localized read-failed toast.
 */
package com.ixsalia.print.cardreader;

import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

class ReadFailedTask
        implements Runnable {
    ReadFailedTask(CardReaderEditActivity activity) {
        this.activity = activity;
    }

    final CardReaderEditActivity activity;

    public void run() {
        // Mode 2 re-enables the edit-mode button; any other mode re-enables the default-mode
        // button.
        if (this.activity.mPresenter.getMode() == 2) {
            this.activity.contentContainer.buttonLayout.editModeButtons.editReadButton.getView().setEnabled(true);
        }else{
            this.activity.contentContainer.buttonLayout.defaultModeButtons.defaultReadButton.getView().setEnabled(true);
        }
        ToastUtils.INSTANCE.showToast(this.activity, this.activity.getString(R.string.card_reader_read_failed));
    }
}
