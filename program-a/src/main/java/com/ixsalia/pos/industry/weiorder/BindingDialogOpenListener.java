/*
 * Click handler that records the click through TrackViewHelper and then shows the SelectDialog it
 * was built with; the fragment reference is stored but never read here.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.SelectDialog;

class BindingDialogOpenListener implements View.OnClickListener {
    final WeshopBindingFragment fragment;
    final SelectDialog dialog;

    BindingDialogOpenListener(WeshopBindingFragment fragment, SelectDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        dialog.show();
    }
}
