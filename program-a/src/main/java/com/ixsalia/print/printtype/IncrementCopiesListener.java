/*
 * Click handler that raises a print type's copy count by one and rebinds the row through the
 * activity with a new selection.
 */
package com.ixsalia.print.printtype;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class IncrementCopiesListener implements View.OnClickListener {
    IncrementCopiesListener(PrintTypeSelectionsActivity outer, PrintTypeSelectionsActivity.ItemHolder h, PrintTypeSelection s) {
	  activity = outer;
	  holder = h;
	  selection = s;
	}
	private final PrintTypeSelectionsActivity activity;
    private final PrintTypeSelectionsActivity.ItemHolder holder;
    private final PrintTypeSelection selection;
    @Override
    public void onClick(View v) {
      TrackViewHelper.trackViewOnClick(v);
      // No upper bound is checked; the old selection stays unchanged, so 2 becomes 3 on the new
      // one.
      activity.bindView(holder, new PrintTypeSelection(selection.printType, selection.copies+1));
    }
  }
