/*
 * Turns a choice from the size dialog into millimetre dimensions for the presenter.
 */
package com.ixsalia.print.usage.tag;

import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

class SizeDialogListener implements SelectDialog.ChoiceListener {
    
    final TagPreviewActivity activity;
    SizeDialogListener(TagPreviewActivity tagPreviewActivity) {
        activity = tagPreviewActivity;
    }

    @Override
    public void onDismiss(boolean isOkDismiss) {
        DialogCallbacks.handleDismiss(this, isOkDismiss);
    }

    @Override
    public void onChoiceSelected(int position) {
        // Positions follow the list order in onSizeLayoutClick: 0 is 40mm*30mm and 1 is 60mm*40mm,
        // passed as width then height. Any other position changes nothing.
        switch (position) {
            case 0:
                activity.mPresenter.setSize(40, 30);
                break;
            case 1:
                activity.mPresenter.setSize(60, 40);
                break;
        }
    }
}
