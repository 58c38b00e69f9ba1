/*
 * Text watcher that parses the discount field of a SettlementAmountDialog and stores the value in
 * the dialog's totalAmount field; only afterTextChanged does any work.
 */
package com.ixsalia.main;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixsalia.util.ToastUtil;

class DiscountInputWatcher implements TextWatcher {
    final SettlementAmountDialog settlementAmountDialog;

    DiscountInputWatcher(SettlementAmountDialog settlementAmountDialog) {
        this.settlementAmountDialog = settlementAmountDialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty field counts as 0, so clearing the input stores 0 instead of parsing an empty
        // string.
        double discount = (s.length() > 0) ? ToastUtil.parseDouble(s) : 0;
        // The value is stored only while etDiscount has focus, so changes to the text made while
        // another view is focused are ignored.
        if (settlementAmountDialog.getCurrentFocus() == settlementAmountDialog.etDiscount) {
            settlementAmountDialog.totalAmount = discount;
        }
    }
}
