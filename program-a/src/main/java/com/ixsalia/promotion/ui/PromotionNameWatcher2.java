/*
 * Each edit of the watched field is passed to the activity's presenter as the promotion name,
 * trimmed of surrounding whitespace after every change.
 */
package com.ixsalia.promotion.ui;

import android.text.Editable;

import com.ixsalia.ui.SimpleTextWatcher;

class PromotionNameWatcher2 extends SimpleTextWatcher {
    final PromotionCreateActivity activity;

    PromotionNameWatcher2(PromotionCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.mPresenter.setPromotionName(s.toString().trim());
    }
}
