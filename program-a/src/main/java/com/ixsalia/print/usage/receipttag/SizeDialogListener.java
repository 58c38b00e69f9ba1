/*
 * Turns a choice in the tag-size dialog into a fixed width and height on the presenter.
 */
package com.ixsalia.print.usage.receipttag;

import com.ixsalia.ui.dialog.SelectDialog;

class SizeDialogListener implements SelectDialog.ChoiceListener {
    final ReceiptTagPreviewActivity activity;

    SizeDialogListener(ReceiptTagPreviewActivity activity) {
        this.activity = activity;
    }

    // Index 0 selects the 40x30 tag, index 1 the 60x40 tag.
    @Override
    public void onItemSelected(int withIndex) {
        // Any index other than 0 or 1 falls through without changing anything, and setSize's
        // result is ignored.
        switch (withIndex) {
            case 0:
                activity.mPresenter.setSize(40, 30);
                break;

            case 1:
                activity.mPresenter.setSize(60, 40);
                break;
        }
    }

    @Override
    public void onChecked(boolean checked) {
        // Adds nothing of its own and defers to the interface's default behaviour.
        SelectDialog.ChoiceListener.super.onChecked(checked);
    }
}
