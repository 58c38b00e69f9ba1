/*
 * Applies a choice from the printer type dialog. It shows the chosen name in the row and passes
 * the index to the presenter.
 */
package com.ixsalia.print.usage.tag;

import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

class PrinterTypeDialogListener implements SelectDialog.ChoiceListener {
    
    final TagPreviewActivity activity;

    PrinterTypeDialogListener(TagPreviewActivity tagPreviewActivity) {
        activity = tagPreviewActivity;
    }

    @Override
    public void onDismiss(boolean isOkDismiss) {
        DialogCallbacks.handleDismiss(this, isOkDismiss);
    }

    @Override
    public void onChoiceSelected(int position) {
        // The position indexes the activity's printers array, which is the same array the dialog
        // was built from, so it stays within bounds.
        activity.bindView(activity.contentContainer.settingsContainer.printerTypeItem.tvRight, activity.printers[position]);
        activity.mPresenter.setPrinterType(position);
    }

}
