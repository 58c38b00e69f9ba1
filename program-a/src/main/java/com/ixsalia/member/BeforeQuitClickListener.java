/*
 * Click handler for the member-edit screen: it logs the tapped view with the tracking helper, then
 * asks the owning activity to run its beforeQuit step.
 */
package com.ixsalia.member;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class BeforeQuitClickListener implements View.OnClickListener {
    final MemberChangeActivity memberChangeActivity;
    BeforeQuitClickListener(MemberChangeActivity memberChangeActivity) {
        this.memberChangeActivity = memberChangeActivity;
    }
    @Override
    public void onClick(View v) {
        /** 代码埋点统计 */
        TrackViewHelper.trackViewOnClick(v);
        memberChangeActivity.beforeQuit();
    }

}
