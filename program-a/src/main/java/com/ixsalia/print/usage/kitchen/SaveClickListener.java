package com.ixsalia.print.usage.kitchen;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SaveClickListener implements View.OnClickListener {
    final KitchenPreviewActivity activity;

    SaveClickListener(KitchenPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Logs the tap, then saves before finishing so the settings are stored before the activity
        // closes.
        TrackViewHelper.trackViewOnClick(v);
        activity.save();
        activity.finish();
    }
}
