/*
 * Forwards the chosen position, unchanged, to the activity's image option handler; unlike its
 * sibling listeners, this class is public and holds the activity privately.
 */
package com.ixsalia.print.usage.receipt;

import com.ixsalia.ui.dialog.SelectDialog;

public final class ItemSelectListener implements SelectDialog.ChoiceListener {
    private final ReceiptPreviewActivity activity;

    public ItemSelectListener(ReceiptPreviewActivity receiptPreviewActivity) {
        this.activity = receiptPreviewActivity;
    }

    @Override
    public final void onItemSelected(int position) {
        this.activity.onImageOptionSelected(position);
    }
}
