/*
 * Click handler that records the click and then calls finish() on the SealData instance passed to
 * its constructor.
 */
package com.ixsalia.sync.view;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class FinishClickListener implements View.OnClickListener{
    final SealData sealData;

    FinishClickListener(SealData sealData) {
        this.sealData = sealData;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        sealData.finish();
    }
}
