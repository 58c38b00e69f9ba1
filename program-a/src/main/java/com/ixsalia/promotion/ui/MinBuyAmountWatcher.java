/*
 * Each edit of the watched field is passed to the activity's presenter as the minimum buy amount,
 * trimmed of surrounding whitespace after every change.
 */
package com.ixsalia.promotion.ui;

import android.text.Editable;

import com.ixsalia.ui.SimpleTextWatcher;

class MinBuyAmountWatcher extends SimpleTextWatcher {
    final PromotionCreateActivity activity;

    MinBuyAmountWatcher(PromotionCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.mPresenter.setMinBuyAmount(s.toString().trim());
    }
}
