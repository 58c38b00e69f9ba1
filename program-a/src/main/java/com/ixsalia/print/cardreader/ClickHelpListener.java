/*
 * Click handler that records the click with TrackViewHelper and then forces the soft keyboard
 * hidden for the edit activity, with no other action.
 */
package com.ixsalia.print.cardreader;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.AppUtils;

class ClickHelpListener
        implements View.OnClickListener {
    final CardReaderEditActivity activity;

    ClickHelpListener(CardReaderEditActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        AppUtils.forceHideKeyboard(this.activity);
    }
}
