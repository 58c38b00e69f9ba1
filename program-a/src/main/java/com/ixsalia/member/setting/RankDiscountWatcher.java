package com.ixsalia.member.setting;

import android.text.Editable;
import android.text.TextUtils;

import com.ixsalia.ui.SimpleTextWatcher;

class RankDiscountWatcher extends SimpleTextWatcher {
    final CreateVipGradeAndGradeDetailActivity activity;

    RankDiscountWatcher(CreateVipGradeAndGradeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An emptied field keeps the previous discount; any other text is parsed as a double.
        if (!TextUtils.isEmpty(s.toString())) {
            activity.mEditableMemberRankDiscount.setRankDiscount(Double.parseDouble(s.toString()));
        }
    }
}
