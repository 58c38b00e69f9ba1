/*
 * Closes DownloadPromoDialog when its close button is tapped, after recording the click.
 */
package com.ixsalia.login.view;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class DownloadPromoCloseListener implements View.OnClickListener {

    final DownloadPromoDialog dialog;

    DownloadPromoCloseListener(DownloadPromoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        dialog.dismiss();
    }
}
