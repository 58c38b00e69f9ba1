package com.ixsalia.wallet;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the Alipay name and account fields: the bind button is enabled only while both hold
 * text.
 */
class DialogProvider implements TextWatcher {

    final BindingAlipay bindingAlipay;

    DialogProvider(BindingAlipay bindingAlipay) {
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
        bindingAlipay.binding.setEnabled(bindingAlipay.alipayName.getText().toString().trim().length() > 0
                && bindingAlipay.alipayAccount.getText().toString().trim().length() > 0);
    }
}
