/*
 * Turns the usage chosen in the dialog from onReaderClick into a call that adds the found reader
 * at the stored position to the selections.
 */
package com.ixsalia.print.cardreader;

import com.ixsalia.ui.dialog.SelectDialog;

class UsageTypeSelectListener implements SelectDialog.ChoiceListener {

    final CardReaderSearchActivity activity;
    final int position;

    UsageTypeSelectListener(CardReaderSearchActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onChoiceSelected(int index) {
        // Index 0 maps to 1 and index 1 to 2; any other index adds nothing.
        switch (index) {
            case 0:
                activity.mPresenter.addFoundReaderToSelection(position, 1);
                break;
            case 1:
                activity.mPresenter.addFoundReaderToSelection(position, 2);
                break;
        }
    }
}
