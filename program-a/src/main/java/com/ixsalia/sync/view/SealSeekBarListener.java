/*
 * Seek bar listener that passes every progress change to SealData, whether the user made it or
 * code set it, and records a tracking click only when a touch drag ends.
 */
package com.ixsalia.sync.view;

import android.widget.SeekBar;

import com.ixsalia.track.util.TrackViewHelper;

class SealSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final SealData sealData;

    SealSeekBarListener(SealData sealData) {
        this.sealData = sealData;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        sealData.onSeekProgressChanged(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        TrackViewHelper.trackViewOnClick(seekBar);
    }
}
