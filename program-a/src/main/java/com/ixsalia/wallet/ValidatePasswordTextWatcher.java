package com.ixsalia.wallet;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the login password field: the validate button is enabled only while it holds text, and
 * an old failure message is cleared on every change.
 */
class ValidatePasswordTextWatcher implements TextWatcher {

    final BindingAlipay bindingAlipay;

    ValidatePasswordTextWatcher(BindingAlipay bindingAlipay) {
        this.bindingAlipay = bindingAlipay;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        bindingAlipay.validateFail.setText("");
        bindingAlipay.validate.setEnabled(s.length() > 0);
    }
}
