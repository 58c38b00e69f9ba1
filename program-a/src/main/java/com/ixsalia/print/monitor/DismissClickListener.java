/*
 * Handles the dialog's close button; after tracking the click it dismisses the dialog, which also
 * releases the failed-job monitor.
 */
package com.ixsalia.print.monitor;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class DismissClickListener implements View.OnClickListener {
    DismissClickListener(FailedJobDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        dialog.dismiss();
    }

    final FailedJobDialog dialog;
}
