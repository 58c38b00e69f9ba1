/*
 * Reacts to each edit of the withdrawal password by blanking the failure text on Withdrawals and
 * letting it re-check the submit button; the other two callbacks do nothing.
 */
package com.ixsalia.wallet;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the withdrawal password: clears an old failure and re-checks the submit button.
 */
class PasswordTextWatcher implements TextWatcher {

    final Withdrawals withdrawals;

    PasswordTextWatcher(Withdrawals withdrawals) {
        this.withdrawals = withdrawals;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after the edit is applied, so updateSubmitEnabled sees the new text.
        withdrawals.walletFail.setText("");
        withdrawals.updateSubmitEnabled();
    }
}
