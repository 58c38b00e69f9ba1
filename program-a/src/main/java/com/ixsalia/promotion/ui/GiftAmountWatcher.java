/*
 * Each edit of the watched field is passed to the activity's presenter as the gift amount, trimmed
 * of surrounding whitespace after every change.
 */
package com.ixsalia.promotion.ui;

import android.text.Editable;

import com.ixsalia.ui.SimpleTextWatcher;

class GiftAmountWatcher extends SimpleTextWatcher {
    final PromotionCreateActivity activity;

    GiftAmountWatcher(PromotionCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.mPresenter.setGiftAmount(s.toString().trim());
    }
}
