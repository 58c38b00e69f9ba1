/*
 * Click handler that records the tap with the tracking helper, then calls the activity's
 * saveAndFinish.
 */
package com.ixsalia.print.printtype;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SaveClickListener implements View.OnClickListener {
    SaveClickListener(PrintTypeSelectionsActivity outer) {
	  activity = outer;
	}
	private final PrintTypeSelectionsActivity activity;
    @Override
    public void onClick(View v) {
      TrackViewHelper.trackViewOnClick(v);
      activity.saveAndFinish();
    }
  }
