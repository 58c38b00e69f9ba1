/*
 * Forwards a tap on the back control to the edit screen's onBackPressed, so the button behaves
 * like the system back key.
 */
package com.ixsalia.print.type;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class BackClickListener implements View.OnClickListener {
    private final PrinterEditActivity editActivity;

    BackClickListener(PrinterEditActivity editActivity) {
        this.editActivity = editActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);

        editActivity.onBackPressed();
    }
}
