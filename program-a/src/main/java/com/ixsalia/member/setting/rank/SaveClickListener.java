/*
 * Records the click, then saves through the presenter unless the activity is already finishing, so
 * a click made while the screen is closing starts no save.
 */
package com.ixsalia.member.setting.rank;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SaveClickListener implements View.OnClickListener {

    final MemberRankDetailActivity activity;

    SaveClickListener(MemberRankDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        if (!activity.isFinishing()) {
            activity.mPresenter.save();
        }
    }


}
