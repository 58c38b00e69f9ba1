package com.ixsalia.auth;

import android.text.Editable;

import com.ixsalia.ui.SimpleTextWatcher;

/**
 * Any edit in one of the three password fields clears the error shown by the last check.
 */
class PasswordTextWatcher extends SimpleTextWatcher {
    final ChangePasswordDialog changePasswordDialog;

    PasswordTextWatcher(ChangePasswordDialog changePasswordDialog) {
        this.changePasswordDialog = changePasswordDialog;
    }

    @Override
    public void afterTextChanged(Editable s) {
        changePasswordDialog.tvError.setText("");
    }
}
