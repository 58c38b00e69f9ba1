/*
 * Records the click with the tracking helper, then finishes the take-out guide activity, closing
 * the guide screen.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class GuideCloseListener implements View.OnClickListener {
    final TakeOutGuideActivity guideActivity;

    GuideCloseListener(TakeOutGuideActivity guideActivity) {
        this.guideActivity = guideActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        guideActivity.finish();
    }
}
