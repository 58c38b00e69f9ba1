/*
 * Closes the given phone-number error dialog when its view is clicked, after recording the click
 * for tracking.
 */
package com.ixsalia.meituan;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class DismissClickListener implements View.OnClickListener {
    final PhoneNumberErrorDialog dialog;

    DismissClickListener(PhoneNumberErrorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        dialog.dismiss();
    }
}
