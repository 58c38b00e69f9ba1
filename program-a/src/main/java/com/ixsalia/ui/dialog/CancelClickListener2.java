/*
 * Records each SpinnerDialog cancel-button click for tracking, then calls cancel() on the dialog,
 * which dismisses it and fires any cancel listener.
 */
package com.ixsalia.ui.dialog;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class CancelClickListener2 implements View.OnClickListener {
    final SpinnerDialog dialog;

    CancelClickListener2(SpinnerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        dialog.cancel();
    }
}
