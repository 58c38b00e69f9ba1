/*
 * Records the click for tracking, then hands deleting and closing the screen to the edit
 * activity's deleteAndExit.
 */
package com.ixsalia.print.type;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class DeleteClickListener implements View.OnClickListener {
    final PrinterEditActivity editActivity;

    DeleteClickListener(PrinterEditActivity editActivity) {
        this.editActivity = editActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        editActivity.deleteAndExit();
    }
}
