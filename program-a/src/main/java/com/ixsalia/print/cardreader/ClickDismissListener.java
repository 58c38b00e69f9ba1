/*
 * Click handler that records the click with TrackViewHelper and then dismisses the input dialog it
 * was built with.
 */
package com.ixsalia.print.cardreader;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ClickDismissListener
        implements View.OnClickListener {
    ClickDismissListener(CardReaderInputDialog dialog) {
        this.dialog = dialog;
    }

    final CardReaderInputDialog dialog;

    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        this.dialog.dismiss();
    }
}
