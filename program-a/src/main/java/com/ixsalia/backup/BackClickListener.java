/*
 * Click handler for the file-list screen's title-bar back button: it records the click through the
 * tracking helper, then finishes the owning activity.
 */
package com.ixsalia.backup;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class BackClickListener implements View.OnClickListener {
    final UpgradeFromFileList owner;

    BackClickListener(UpgradeFromFileList activity) {
        owner = activity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        owner.finish();
    }
}
