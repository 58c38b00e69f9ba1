/*
 * Click handler that records the tapped view with the tracking helper, then triggers the
 * activity's back handling.
 */
package com.ixsalia.print.printtype;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class BackClickListener implements View.OnClickListener {
    BackClickListener(PrintTypeSelectionsActivity outer) {
	  activity = outer;
	}
	private final PrintTypeSelectionsActivity activity;
    @Override
    public void onClick(View v) {
      // Tracking is recorded before the back action runs.
      TrackViewHelper.trackViewOnClick(v);
      activity.onBackPressed();
    }
  }
