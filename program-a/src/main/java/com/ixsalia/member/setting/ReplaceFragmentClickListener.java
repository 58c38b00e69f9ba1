/*
 * Switches the settings activity to page 5 on click through the one-argument replaceFragment.
 */
package com.ixsalia.member.setting;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ReplaceFragmentClickListener implements View.OnClickListener {
    final VipSettingsActivity activity;

    ReplaceFragmentClickListener(VipSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        // The page is always 5, whichever view was clicked.
        activity.replaceFragment(5);
    }
}
