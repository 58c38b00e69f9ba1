/*
 * Closes a popup window on click, after reporting the click to the tracking helper.
 */
package com.ixsalia.pos.features;

import android.view.View;
import android.widget.PopupWindow;

import com.ixsalia.track.util.TrackViewHelper;

class DismissPopupClickListener implements View.OnClickListener {
    private final ScanOrderExportFragment fragment;
    /**
     * The popup that every click on this listener's view dismisses.
     */
    private final PopupWindow popupWindow;

    DismissPopupClickListener(ScanOrderExportFragment fragment, PopupWindow popupWindow) {
        this.fragment = fragment;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        popupWindow.dismiss();
    }
}
