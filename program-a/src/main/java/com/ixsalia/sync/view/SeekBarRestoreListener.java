/*
 * One-shot layout listener that sets a saved progress value on SealData's seek bar once layout has
 * run, then logs the bar's measured width.
 */
package com.ixsalia.sync.view;

import android.view.ViewTreeObserver;

import com.ixsalia.util.log.AppLogger;

class SeekBarRestoreListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SealData sealData;
    final int progress;

    SeekBarRestoreListener(SealData sealData, int progress) {
        this.sealData = sealData;
        this.progress = progress;
    }

    @Override
    public void onGlobalLayout() {
        // It unregisters itself first, so the progress is applied on the first layout pass only
        // and not again on later passes.
        sealData.seekBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        sealData.seekBar.setProgress(progress);
        AppLogger.INSTANCE.info("_Seal", "seekBar.getWidth()" + sealData.seekBar.getWidth());
    }
}
