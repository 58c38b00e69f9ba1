/*
 * Receives a choice dialog's selection and sends it to the activity's presenter as a copy count,
 * while toggle events go to the shared dialog helper.
 */
package com.ixsalia.print.usage.kitchen;

import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

class CopiesListener implements SelectDialog.ChoiceListener {
    final KitchenPreviewActivity activity;

    CopiesListener(KitchenPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChoice(int which) {
        // Item 0 asks for one copy, item 1 for two, and the presenter drops counts that fail
        // isValidCopies.
        activity.mPresenter.setCopies(which + 1);
    }

    @Override
    public void onToggle(boolean isToggleOn) {
        DialogCallbacks.onToggle(this, isToggleOn);
    }
}
