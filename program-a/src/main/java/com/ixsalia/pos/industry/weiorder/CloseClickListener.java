/*
 * Records the click for tracking, then finishes the web view container passed in at construction,
 * so this button ends that screen.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.WebViewContainer;

class CloseClickListener implements View.OnClickListener {
    private final WebViewContainer container;

    CloseClickListener(WebViewContainer container) {
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);

        container.finish();
    }
}
