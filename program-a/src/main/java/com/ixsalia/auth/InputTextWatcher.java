package com.ixsalia.auth;

import android.text.Editable;

import com.ixsalia.ui.SimpleTextWatcher;

/**
 * Any edit of the phone or password field clears the error shown by the last check.
 */
class InputTextWatcher extends SimpleTextWatcher {
    final CreateUserDialog createUserDialog;

    InputTextWatcher(CreateUserDialog createUserDialog) {
        this.createUserDialog = createUserDialog;
    }

    @Override
    public void afterTextChanged(Editable s) {
        createUserDialog.tvError.setText("");
    }
}
