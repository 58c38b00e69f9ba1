/*
 * Click handler that logs the tap and shows the activity's mail-type dialog; mailTypeDialog must
 * already exist on the activity when a click comes.
 */
package com.ixsalia.member;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class MailTypeClickListener implements View.OnClickListener {
    final MemberListActivity memberListActivity;
    MailTypeClickListener(MemberListActivity memberListActivity) {
        this.memberListActivity = memberListActivity;
    }
    @Override
    public void onClick(View v) {
        /** 代码埋点统计 */
        TrackViewHelper.trackViewOnClick(v);
        memberListActivity.mailTypeDialog.show();
    }
}
