/*
 * Click handler that records the click and then asks the Sync instance to run its quit prompt.
 */
package com.ixsalia.sync.view;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class PromptQuitClickListener implements View.OnClickListener {
    final Sync sync;

    PromptQuitClickListener(Sync sync) {
        this.sync = sync;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        sync.promptBeforeQuit();
    }
}
