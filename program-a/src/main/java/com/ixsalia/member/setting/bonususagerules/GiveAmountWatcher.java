/*
 * Caps the gift field at 100 while the dialog is in percentage mode; in fixed-amount mode it does
 * nothing.
 */
package com.ixsalia.member.setting.bonususagerules;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixsalia.util.toast.StringUtils;

class GiveAmountWatcher implements TextWatcher {
    final GiftUsageRulesDialog dialog;

    GiveAmountWatcher(GiftUsageRulesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Example: typing "150" in mode 1 rewrites the field to "100"; that rewrite runs this
        // method again, but 100 is not above 100, so it stops.
        if (dialog.bonusUsageRulesMode == 1 && StringUtils.INSTANCE.parseDouble(editable.toString()) > 100) {
            dialog.giveAmountInput.setText("100");
            // Puts the cursor after the replaced text.
            dialog.giveAmountInput.setSelection(dialog.giveAmountInput.getText().length());
        }
    }
}
