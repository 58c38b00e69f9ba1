/*
 * Makes the whole print-switch row act as its checkbox. A click on the row is logged and then
 * replayed as a click on the right-hand checkbox.
 */
package com.ixsalia.print.usage.receipttag;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class PrintSwitchClickListener implements View.OnClickListener {
    final ReceiptTagPreviewActivity activity;

    PrintSwitchClickListener(ReceiptTagPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // On a CompoundButton, performClick toggles the checked state, so any checked-change
        // listener on that box fires as if it had been tapped.
        activity.contentContainer.settingsContainer.printSwitchLayout.checkBoxRight.getView().performClick();
    }
}
