/*
 * Choice listener for a SelectDialog that copies the chosen entry of the owner's items array into
 * its reasonEdit field and passes state changes on to DialogCallbacks.
 */
package com.ixsalia.ui;

import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

class ItemPickerListener implements SelectDialog.ChoiceListener {
    final ReturnedInfoDialog owner;

    ItemPickerListener(ReturnedInfoDialog returnedInfoDialog) {
        this.owner = returnedInfoDialog;
    }

    @Override
    public void onItemSelected(int which) {
        // which indexes owner.items directly; an index out of range throws
        // ArrayIndexOutOfBoundsException.
        String reason = this.owner.items[which];
        this.owner.reasonEdit.setText(reason);
    }

    @Override
    public void onStateChanged(boolean ok) {
        DialogCallbacks.onStateChanged(this, ok);
    }
}
