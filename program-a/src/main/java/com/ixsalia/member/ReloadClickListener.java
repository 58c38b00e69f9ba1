/*
 * Reload button handler: after logging the tap with the tracking helper, it asks the member list's
 * presenter, mPersenter, to reload the list data.
 */
package com.ixsalia.member;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ReloadClickListener implements View.OnClickListener {
    final MemberListActivity memberListActivity;
    ReloadClickListener(MemberListActivity memberListActivity) {
        this.memberListActivity = memberListActivity;
    }
    @Override
    public void onClick(View v) {
        /** 代码埋点统计 */
        TrackViewHelper.trackViewOnClick(v);
        memberListActivity.mPersenter.reload();
    }
}
