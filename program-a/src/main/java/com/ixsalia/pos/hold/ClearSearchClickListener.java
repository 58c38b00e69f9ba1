/*
 * Handles a tap by recording it with TrackViewHelper and then setting the dialog's search field to
 * an empty string, which also runs any TextWatcher attached to that field.
 */
package com.ixsalia.pos.hold;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ClearSearchClickListener implements View.OnClickListener {
    final HoldOrderDialog dialog;

    ClearSearchClickListener(HoldOrderDialog holdOrderDialog) {
        this.dialog = holdOrderDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        this.dialog.content.search.setText("");
    }
}
