/*
 * Save button in the title bar of the kitchen print range screen. After tracking the click, it
 * saves the current choice and closes the screen without a prompt.
 */
package com.ixsalia.print.type;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class KitchenSaveClickListener implements View.OnClickListener {
    final KitchenPrintRangeActivity rangeActivity;

    KitchenSaveClickListener(KitchenPrintRangeActivity rangeActivity) {
        this.rangeActivity = rangeActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);

        rangeActivity.onButtonSaveClick();
    }
}
