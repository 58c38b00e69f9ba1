/*
 * Click listener that records the click for tracking, then asks the settings activity to replace
 * its current fragment with the one at index 6.
 */
package com.ixsalia.member.setting;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class VipSettingsFragment6ClickListener implements View.OnClickListener {
    final VipSettingsActivity activity;

    VipSettingsFragment6ClickListener(VipSettingsActivity vipSettingsActivity) {
        this.activity = vipSettingsActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.replaceFragment(6);
    }
}
