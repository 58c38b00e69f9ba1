/*
 * A click handler for the takeout guide that records the tap and then opens the Koubei account
 * setup screen.
 */
package com.ixsalia.pos.industry.weiorder;

import android.content.Intent;
import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * Opens the Koubei takeaway setup (TddSetting) from the takeout guide.
 */
class KoubeiGuideClickListener implements View.OnClickListener {
    final TakeOutGuideActivity guideActivity;

    KoubeiGuideClickListener(TakeOutGuideActivity guideActivity) {
        this.guideActivity = guideActivity;
    }

    /**
     * The guide stays open underneath the setup screen, so going back returns to it.
     */
    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        guideActivity.startActivity(new Intent(guideActivity, TddSetting.class));
    }
}
