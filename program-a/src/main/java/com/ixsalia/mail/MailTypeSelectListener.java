/*
 * Writes the chosen domain into the dialog's domain field. position indexes domains, the array the
 * picker was built from. Check-status changes go to DialogCallbacks.
 */
package com.ixsalia.mail;

import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

class MailTypeSelectListener implements SelectDialog.ChoiceListener {
    final DeleteDataDialog dialog;

    MailTypeSelectListener(DeleteDataDialog deleteDataDialog) {
        this.dialog = deleteDataDialog;
    }

    @Override
    public void onItemSelected(int position) {
        dialog.domain.setText(dialog.domains[position]);
    }

    @Override
    public void onCheckStatusChanged(boolean checkStatus) {
        DialogCallbacks.onCheckStatusChanged(this, checkStatus);
    }
}
