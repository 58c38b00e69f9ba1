/*
 * Click listener for the title back area that records the click through TrackViewHelper, then
 * hands control to the activity's onLayoutTitleBackClick.
 */
package com.ixsalia.pos.settings;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class TitleBackClickListener implements View.OnClickListener {
	final InitialSettingsActivity activity;

	TitleBackClickListener(InitialSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		TrackViewHelper.trackViewOnClick(v);
		activity.onLayoutTitleBackClick();
	}
}
