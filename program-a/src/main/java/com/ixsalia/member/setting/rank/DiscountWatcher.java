/*
 * Forwards the watched field's text as a string to the activity's presenter through setDiscount
 * after every edit.
 */
package com.ixsalia.member.setting.rank;

import android.text.Editable;

import com.ixsalia.ui.SimpleTextWatcher;

class DiscountWatcher  extends SimpleTextWatcher {

    final MemberRankDetailActivity activity;

    DiscountWatcher(MemberRankDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.mPresenter.setDiscount(s.toString());
    }


}
