/*
 * Each edit of the watched field is passed to the activity's presenter as the gift product number,
 * trimmed of surrounding whitespace after every change.
 */
package com.ixsalia.promotion.ui;

import android.text.Editable;

import com.ixsalia.ui.SimpleTextWatcher;

class GiftProductNumWatcher extends SimpleTextWatcher {
    final PromotionCreateActivity activity;

    GiftProductNumWatcher(PromotionCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.mPresenter.setGiftProductNum(s.toString().trim());
    }
}
