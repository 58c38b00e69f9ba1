/*
 * A click handler that logs the click for tracking and opens the fragment's image source dialog,
 * reaching the fragment through the adapter it holds.
 */
package com.ixsalia.print.dualscreen;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ResetClickListener implements View.OnClickListener {
    final DualScreenSettingFragment.ImageListAdapter adapter;

    ResetClickListener(DualScreenSettingFragment.ImageListAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        adapter.fragment.showImageSourceDialog();
    }
}
