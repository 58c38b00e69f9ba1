package com.ixsalia.member.setting;

import android.text.Editable;
import android.text.TextUtils;

import com.ixsalia.ui.SimpleTextWatcher;

class RankAmountWatcher extends SimpleTextWatcher {
    final CreateVipGradeAndGradeDetailActivity activity;

    RankAmountWatcher(CreateVipGradeAndGradeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty or unparseable text is ignored and the last amount is kept; other text is parsed as a double.
        if (!TextUtils.isEmpty(s.toString())) {
            try {
                activity.mEditableMemberRankDiscount.setRankAmount(Double.parseDouble(s.toString()));
            } catch (NumberFormatException ignored) {
            }
        }
    }
}
