/*
 * Records the click for tracking, then reloads the container's show_webview, which requests its
 * current page again.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.WebViewContainer;

class ReloadClickListener implements View.OnClickListener {
    private final WebViewContainer container;

    ReloadClickListener(WebViewContainer container) {
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);

        container.show_webview.reload();
    }
}
