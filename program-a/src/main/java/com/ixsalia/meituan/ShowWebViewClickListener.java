/*
 * Click handler that records the click through TrackViewHelper, then asks the owning
 * TuanGouActivity to show its web view.
 */
package com.ixsalia.meituan;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ShowWebViewClickListener implements View.OnClickListener {
    final TuanGouActivity activity;

    ShowWebViewClickListener(TuanGouActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.showWebView();
    }
}
