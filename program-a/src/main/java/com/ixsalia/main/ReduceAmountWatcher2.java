/*
 * While the user types a new receivable amount in the settlement dialog, keeps the reduction field
 * equal to the original receivable minus the typed value.
 */
package com.ixsalia.main;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.ixsalia.util.ToastUtil;

class ReduceAmountWatcher2 implements TextWatcher {
    final SettlementAmountDialog settlementAmountDialog;

    ReduceAmountWatcher2(SettlementAmountDialog settlementAmountDialog) {
        this.settlementAmountDialog=settlementAmountDialog;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The focus check limits this to typing; text set by code while another view has focus
        // leaves the reduction alone. Empty text is skipped as well.
        if (settlementAmountDialog.getCurrentFocus() == settlementAmountDialog.receivableInput && !TextUtils.isEmpty(s)) {
            double typed;
            try {
                typed = Double.parseDouble(s.toString());
            } catch (NumberFormatException e) {
                // Text that is not a number, such as a lone ".", is ignored and the reduction
                // keeps its last value.
                return;
            }
            // Example: receivable 100 and typed 80 writes 20 to the reduction; typed 120 is above
            // the receivable, so the reduction is left as it was.
            if (typed <= settlementAmountDialog.receivableAmount) {
                settlementAmountDialog.reduce.setText(ToastUtil.formatAmount(settlementAmountDialog.receivableAmount - Double.parseDouble(s.toString()), true, false));
            }
        }
    }
}
