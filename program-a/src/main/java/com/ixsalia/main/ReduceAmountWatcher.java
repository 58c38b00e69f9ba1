/*
 * Text watcher on the reduce field of SettlementAmountDialog that stores the typed reduction and
 * rewrites the receivable input as receivableAmount minus that reduction.
 */
package com.ixsalia.main;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.ixsalia.util.ToastUtil;

class ReduceAmountWatcher implements TextWatcher {
    final SettlementAmountDialog settlementAmountDialog;

    ReduceAmountWatcher(SettlementAmountDialog settlementAmountDialog) {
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
        // Empty text counts as 0.0.
        double reduceAmount = !TextUtils.isEmpty(s.toString()) ? ToastUtil.parseDouble(s) : 0.0;
        // Acts only while reduce has focus, so text changes made while another field is focused
        // are ignored.
        if (settlementAmountDialog.getCurrentFocus() == settlementAmountDialog.reduce) {
            settlementAmountDialog.discountedAmount = reduceAmount;
            // A receivable of 100 with a reduction of 15 writes 85, formatted by formatAmount.
            settlementAmountDialog.receivableInput.setText(ToastUtil.formatAmount(settlementAmountDialog.receivableAmount - reduceAmount, true, false));
        }
    }
}
