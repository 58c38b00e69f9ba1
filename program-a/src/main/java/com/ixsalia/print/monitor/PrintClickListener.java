/*
 * Handles a row's print button: after tracking the click, it retries the job at the row position
 * captured at bind time.
 */
package com.ixsalia.print.monitor;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class PrintClickListener implements View.OnClickListener {
    PrintClickListener(FailedJobDialog dialog, int position){
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        dialog.retryJob(position);
    }

    final FailedJobDialog dialog;

    final int position;
}
