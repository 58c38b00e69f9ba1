/*
 * Click listener that first records the click through TrackViewHelper and then calls the
 * activity's onButtonNextClick, so tracking precedes the action.
 */
package com.ixsalia.pos.settings;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class NextClickListener implements View.OnClickListener {
	final InitialSettingsActivity activity;
	NextClickListener(InitialSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		TrackViewHelper.trackViewOnClick(v);
		activity.onButtonNextClick();
	}
}
