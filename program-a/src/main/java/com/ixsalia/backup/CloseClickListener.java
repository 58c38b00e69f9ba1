/*
 * Click handler that closes the backup root activity after recording the click through the
 * tracking helper.
 */
package com.ixsalia.backup;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class CloseClickListener implements View.OnClickListener {
    final BackUpRootActivity owner;

    CloseClickListener(BackUpRootActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        owner.finish();

    }
}
