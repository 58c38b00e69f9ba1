/*
 * Click handler that records the click and then starts the seal operation through
 * SealData.startSealData().
 */
package com.ixsalia.sync.view;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class StartSealClickListener implements View.OnClickListener {
    final SealData sealData;

    StartSealClickListener(SealData sealData) {
        this.sealData = sealData;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        sealData.startSealData();
    }
}
