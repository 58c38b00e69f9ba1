/*
 * Cancel button handler for the send-to-mail window: it logs the tap with the tracking helper,
 * then dismisses the activity's sendToMail window.
 */
package com.ixsalia.member;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SendMailCancelListener implements View.OnClickListener {
    final MemberListActivity memberListActivity;
    SendMailCancelListener(MemberListActivity memberListActivity) {
        this.memberListActivity = memberListActivity;
    }
    @Override
    public void onClick(View v) {
        /* 代码埋点统计 */
        TrackViewHelper.trackViewOnClick(v);
        memberListActivity.sendToMail.dismiss();
    }
}
