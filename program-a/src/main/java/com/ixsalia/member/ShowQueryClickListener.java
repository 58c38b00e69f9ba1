/*
 * Switches the member list from its menu bar to the search bar and readies typing. The query row
 * becomes visible, the menu row is removed from layout, the query field takes focus and the soft
 * keyboard opens for it.
 */
package com.ixsalia.member;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

import static com.ixsalia.util.toast.InputMethodUtils.INSTANCE;

class ShowQueryClickListener implements View.OnClickListener {
    final MemberListActivity memberListActivity;
    ShowQueryClickListener(MemberListActivity memberListActivity) {
        this.memberListActivity = memberListActivity;
    }
    @Override
    public void onClick(View v) {
        /** 代码埋点统计 */
        TrackViewHelper.trackViewOnClick(v);
        memberListActivity.rl_member_query.setVisibility(View.VISIBLE);
        memberListActivity.rl_member_menu.setVisibility(View.GONE);
        memberListActivity.et_query.requestFocus();
        // requestFocusFromTouch is also called so the field gains focus when the device is in
        // touch mode.
        memberListActivity.et_query.requestFocusFromTouch();
        INSTANCE.showKeyboard(memberListActivity, memberListActivity.et_query);//输入法
    }
}
