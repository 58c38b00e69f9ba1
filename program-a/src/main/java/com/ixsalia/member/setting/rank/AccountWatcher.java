/*
 * Forwards the watched field's text as a string to the activity's presenter through setAccount
 * after every edit.
 */
package com.ixsalia.member.setting.rank;

import android.text.Editable;

import com.ixsalia.ui.SimpleTextWatcher;

class AccountWatcher extends SimpleTextWatcher {

    final MemberRankDetailActivity activity;

    AccountWatcher(MemberRankDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.mPresenter.setAccount(s.toString());
    }


}
