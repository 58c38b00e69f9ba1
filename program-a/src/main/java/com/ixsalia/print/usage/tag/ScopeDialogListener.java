/*
 * Maps a choice from the print scope dialog onto the presenter's scope setting.
 */
package com.ixsalia.print.usage.tag;

import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

class ScopeDialogListener implements SelectDialog.ChoiceListener {
    
    final TagPreviewActivity activity;

    ScopeDialogListener(TagPreviewActivity tagPreviewActivity) {
        activity = tagPreviewActivity;
    }

    @Override
    public void onDismiss(boolean isOkDismiss) {
        DialogCallbacks.handleDismiss(this, isOkDismiss);
    }

    @Override
    public void onChoiceSelected(int position) {
        // Only positions 0, 1 and 2 are passed on, each as the same number, and any other position
        // changes nothing. The dialog lists the scopes resource array, so that array's length
        // decides which positions can arrive.
        switch (position) {
            case 0:
                activity.mPresenter.setScope(0);
                break;
            case 1:
                activity.mPresenter.setScope(1);
                break;
            case 2:
                activity.mPresenter.setScope(2);
                break;
        }
    }
}
