/*
 * Maps the usage dialog's choice onto the edit presenter, whose setUsage also persists the
 * selection.
 */
package com.ixsalia.print.cardreader;

import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

class UsageDialogListener
        implements SelectDialog.ChoiceListener {
    UsageDialogListener(CardReaderEditActivity activity) {
        this.activity = activity;
    }

    final CardReaderEditActivity activity;

    public void onChoiceSelected(int which) {
        // Index 0 selects IC usage and 1 selects magnetic usage; any other index leaves the usage
        // unchanged.
        switch (which) {
            case 0:
                this.activity.mPresenter.setUsage(CardReaderUsage.USAGE_IC);
                break;
            case 1:
                this.activity.mPresenter.setUsage(CardReaderUsage.USAGE_MAGNETIC);
                break;
        }
    }

    /**
     * Dismissal is handed to DialogCallbacks.onDismissed with this listener and the long-press
     * flag.
     */
    public void onDismissed(boolean longPressed) {
        DialogCallbacks.onDismissed(this, longPressed);
    }
}
