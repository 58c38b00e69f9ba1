/*
 * Each edit of the watched field is passed to the activity's presenter as the add amount, trimmed
 * of surrounding whitespace after every change.
 */
package com.ixsalia.promotion.ui;

import android.text.Editable;

import com.ixsalia.ui.SimpleTextWatcher;

class AddAmountWatcher extends SimpleTextWatcher {
    final PromotionCreateActivity activity;

    AddAmountWatcher(PromotionCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.mPresenter.setAddAmount(s.toString().trim());
    }
}
