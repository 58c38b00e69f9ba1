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
        // An emptied field or unparseable partial text keeps the previous discount; other text is parsed as a double.
        if (!TextUtils.isEmpty(s.toString())) {
            try {
                activity.mEditableMemberRankDiscount.setRankDiscount(Double.parseDouble(s.toString()));
            } catch (NumberFormatException ignored) {
                // Partial input such as "." keeps the previous discount until it becomes a number.
            }
        }
    }
}
