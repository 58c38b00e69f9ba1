/*
 * Click handler that logs the tap and then clicks the split row's right-hand checkbox in code, so
 * tapping the preview acts like tapping that checkbox.
 */
package com.ixsalia.print.usage.kitchen;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class PreviewClickListener implements View.OnClickListener {
    final KitchenPreviewActivity activity;

    PreviewClickListener(KitchenPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.contentContainer.settingsContainer.splitContainer.checkBoxRight.getView().performClick();
    }
}
