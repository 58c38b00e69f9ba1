/*
 * Handles a row's cancel button: after tracking the click, it marks the job at the captured list
 * position as cancelled in the dialog.
 */
package com.ixsalia.print.monitor;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class CancelClickListener implements View.OnClickListener {
    CancelClickListener(FailedJobDialog dialog, int position){
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        dialog.cancelJob(position);
    }

    final FailedJobDialog dialog;

    final int position;
}
