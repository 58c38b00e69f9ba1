/*
 * Forwards the watched field's text as a string to the activity's presenter through setRankName
 * after every edit.
 */
package com.ixsalia.member.setting.rank;

import android.text.Editable;

import com.ixsalia.ui.SimpleTextWatcher;

class RankNameWatcher extends SimpleTextWatcher {

    final MemberRankDetailActivity activity;

    RankNameWatcher(MemberRankDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.mPresenter.setRankName(s.toString());
    }


}
