/*
 * Click listener that records the click through TrackViewHelper and then asks the downloader to
 * open its intent page.
 */
package com.ixsalia.pos;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class IntentPageClickListener implements View.OnClickListener {
    final PosDownloaderAfterLogin downloader;

    IntentPageClickListener(PosDownloaderAfterLogin downloader) {
        this.downloader = downloader;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        downloader.goIntentPage();
    }
}
