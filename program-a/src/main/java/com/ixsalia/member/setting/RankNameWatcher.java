/*
 * Copies each non-empty edit of the rank name field into the activity's editable rank discount.
 */
package com.ixsalia.member.setting;

import android.text.Editable;
import android.text.TextUtils;

import com.ixsalia.ui.SimpleTextWatcher;

class RankNameWatcher extends SimpleTextWatcher {
    final CreateVipGradeAndGradeDetailActivity activity;

    RankNameWatcher(CreateVipGradeAndGradeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An emptied field keeps the last non-empty name rather than clearing it.
        if (!TextUtils.isEmpty(s.toString())) {
            activity.mEditableMemberRankDiscount.setRankName(s.toString());
        }
    }
}
