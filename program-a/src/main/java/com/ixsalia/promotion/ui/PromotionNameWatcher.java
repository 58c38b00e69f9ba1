/*
 * Sends the trimmed promotion name to the activity's presenter after every edit of the field.
 */
package com.ixsalia.promotion.ui;

import android.text.Editable;

import com.ixsalia.ui.SimpleTextWatcher;

class PromotionNameWatcher extends SimpleTextWatcher {
    final PromotionCreateActivity activity;

    PromotionNameWatcher(PromotionCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.mPresenter.setPromotionName(s.toString().trim());
    }
}
