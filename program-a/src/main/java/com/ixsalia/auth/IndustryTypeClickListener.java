/*
 * Opens the industry-type choice dialog for a ShopInfo screen after recording the click; the
 * chosen item is written back by IndustryTypeSelectListener.
 */
package com.ixsalia.auth;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class IndustryTypeClickListener implements View.OnClickListener {

    final ShopInfo shopInfo;

    IndustryTypeClickListener(ShopInfo shopInfo) {
        this.shopInfo = shopInfo;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // The current label text, trimmed, is passed as the dialog's current value.
        shopInfo.showSelectDialog(shopInfo.getIndustryType(), new IndustryTypeSelectListener(this), shopInfo.tvIndustryType.getText().toString().trim());
    }
}
