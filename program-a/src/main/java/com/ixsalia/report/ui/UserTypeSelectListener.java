/*
 * Account selector handler for the password dialog. On a choice it refocuses the password field,
 * toggles the soft keyboard, and switches the selected user, label and highlighted row to the
 * chosen index.
 */
package com.ixsalia.report.ui;

import android.view.inputmethod.InputMethodManager;

import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

class UserTypeSelectListener implements SelectDialog.ChoiceListener {
    final PasswordVerificationDialog dialog;

    UserTypeSelectListener(PasswordVerificationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onChoice(int which) {
        dialog.passwordEdit.requestFocus();
        // The keyboard is toggled rather than shown, so its visible state flips on each choice.
        dialog.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        // The index is used in both userList and typeNames, which initData builds with matching
        // order.
        dialog.user = dialog.userList.get(which);
        dialog.typeTextView.setText(dialog.typeNames[which]);
        dialog.typeDialog.setSelect(which);
    }

    @Override
    public void onToggle(boolean show) {
        // The toggle event is passed on to the shared dialog callbacks helper.
        DialogCallbacks.notifyToggle(this, show);
    }
}
