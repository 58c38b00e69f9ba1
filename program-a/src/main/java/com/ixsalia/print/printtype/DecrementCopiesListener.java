/*
 * Click handler that lowers one print type's copy count by one and rebinds the row's holder with a
 * new selection object.
 */
package com.ixsalia.print.printtype;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class DecrementCopiesListener implements View.OnClickListener {
    DecrementCopiesListener(PrintTypeSelectionsActivity outer, PrintTypeSelection s, PrintTypeSelectionsActivity.ItemHolder h) {
	  activity = outer;
	  selection = s;
	  holder = h;
	}
	private final PrintTypeSelectionsActivity activity;
	private final PrintTypeSelection selection;
	private final PrintTypeSelectionsActivity.ItemHolder holder;
    @Override
    public void onClick(View v) {
      TrackViewHelper.trackViewOnClick(v);
      int copies = selection.copies;
      // Counts of zero or below are left alone, so 1 becomes 0 and later taps do nothing.
      if (copies <= 0) return;
      // The prefix decrement changes only the local copy before construction.
      activity.bindView(holder, new PrintTypeSelection(selection.printType, --copies));
    }
  }
