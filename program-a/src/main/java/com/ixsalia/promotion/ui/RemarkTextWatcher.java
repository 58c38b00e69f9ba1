/*
 * Sends the trimmed remark text to the activity's presenter after every edit of the field.
 */
package com.ixsalia.promotion.ui;

import android.text.Editable;

import com.ixsalia.ui.SimpleTextWatcher;

class RemarkTextWatcher extends SimpleTextWatcher {
    final PromotionCreateActivity activity;

    RemarkTextWatcher(PromotionCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.mPresenter.setRemark(s.toString().trim());
    }
}
