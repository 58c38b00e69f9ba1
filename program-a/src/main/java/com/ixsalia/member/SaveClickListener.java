/*
 * Save button handler for the member-edit screen: after logging the tap with the tracking helper,
 * it runs the activity's save, the same method the registered-member dialog's positive button
 * calls.
 */
package com.ixsalia.member;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SaveClickListener implements View.OnClickListener {
    final MemberChangeActivity memberChangeActivity;
    SaveClickListener(MemberChangeActivity memberChangeActivity) {
        this.memberChangeActivity = memberChangeActivity;
    }
    @Override
    public void onClick(View v) {
        /** 代码埋点统计 */
        TrackViewHelper.trackViewOnClick(v);
        memberChangeActivity.save();
    }
}
