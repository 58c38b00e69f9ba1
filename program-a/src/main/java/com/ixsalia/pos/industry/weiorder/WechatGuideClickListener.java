/*
 * A click handler for the takeout guide that records the tap and then opens the WeChat shop
 * settings screen.
 */
package com.ixsalia.pos.industry.weiorder;

import android.content.Intent;
import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * Opens the WeChat shop settings (WeshopSettingsActivity) from the takeout guide.
 */
class WechatGuideClickListener implements View.OnClickListener {
    final TakeOutGuideActivity guideActivity;

    WechatGuideClickListener(TakeOutGuideActivity guideActivity) {
        this.guideActivity = guideActivity;
    }

    /**
     * The guide is not finished, so going back from the settings returns to it.
     */
    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        guideActivity.startActivity(new Intent(guideActivity, WeshopSettingsActivity.class));
    }
}
