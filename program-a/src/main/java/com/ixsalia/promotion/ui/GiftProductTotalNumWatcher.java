/*
 * Each edit of the watched field is passed to the activity's presenter as the gift product total
 * number, with surrounding whitespace trimmed after every change.
 */
package com.ixsalia.promotion.ui;

import android.text.Editable;

import com.ixsalia.ui.SimpleTextWatcher;

class GiftProductTotalNumWatcher extends SimpleTextWatcher {
    final PromotionCreateActivity activity;

    GiftProductTotalNumWatcher(PromotionCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.mPresenter.setGiftProductTotalNum(s.toString().trim());
    }
}
