/*
 * Click handler for the end-time field, mirroring the start-time one with tvRight: it tracks the
 * click, passes tvRight to showTimePicker, and shows the shared timePickerDialog after that call.
 */
package com.ixsalia.pos.settings.view;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ShopBusinessHoursRightClickListener implements View.OnClickListener {
    ShopBusinessHoursRightClickListener(ShopBusinessHoursView shopBusinessHoursView) {
        this.shopBusinessHoursView = shopBusinessHoursView;
    }

    final ShopBusinessHoursView shopBusinessHoursView;

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        shopBusinessHoursView.showTimePicker(shopBusinessHoursView.tvRight);
        shopBusinessHoursView.timePickerDialog.show();
    }
}
