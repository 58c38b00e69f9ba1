/*
 * Click handler for the start-time field: it records the click for tracking, calls showTimePicker
 * with tvLeft and only then shows the shared timePickerDialog, so the dialog is prepared for that
 * field before it appears.
 */
package com.ixsalia.pos.settings.view;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ShopBusinessHoursLeftClickListener implements View.OnClickListener {
    ShopBusinessHoursLeftClickListener(ShopBusinessHoursView shopBusinessHoursView) {
        this.shopBusinessHoursView = shopBusinessHoursView;
    }

    final ShopBusinessHoursView shopBusinessHoursView;

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        shopBusinessHoursView.showTimePicker(shopBusinessHoursView.tvLeft);
        shopBusinessHoursView.timePickerDialog.show();
    }
}
