/*
 * Records the click with TrackViewHelper, then asks the activity's presenter to go back, leaving
 * what back does to the presenter.
 */
package com.ixsalia.member.setting.rank;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class BackClickListener implements View.OnClickListener {

    final MemberRankDetailActivity activity;

    BackClickListener(MemberRankDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        activity.mPresenter.back();
    }


}
