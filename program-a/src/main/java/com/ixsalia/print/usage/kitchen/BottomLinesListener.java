/*
 * Receives a choice dialog's selection and sends it to the activity's presenter as a bottom-line
 * count, while toggle events go to the shared dialog helper.
 */
package com.ixsalia.print.usage.kitchen;

import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

class BottomLinesListener implements SelectDialog.ChoiceListener {
    final KitchenPreviewActivity activity;

    BottomLinesListener(KitchenPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChoice(int which) {
        // Choice indexes start at zero, so item 0 asks for one line, and the presenter ignores
        // counts that fail its validity check.
        activity.mPresenter.setBottomLines(which + 1);
    }

    @Override
    public void onToggle(boolean isToggleOn) {
        DialogCallbacks.onToggle(this, isToggleOn);
    }
}
