/*
 * Help button handler for the file-list screen. It only records the click, and onCreate hides that
 * button.
 */
package com.ixsalia.backup;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class HelpClickListener implements View.OnClickListener {
    final UpgradeFromFileList owner;

    HelpClickListener(UpgradeFromFileList activity) {
        owner = activity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
    }
}
