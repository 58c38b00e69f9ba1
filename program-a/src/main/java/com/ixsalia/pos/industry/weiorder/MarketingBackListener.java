/*
 * Handles the marketing back button. When the activity's presenter reports unsaved changes, it
 * shows the exit confirmation dialog. Otherwise it finishes the activity at once.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class MarketingBackListener implements View.OnClickListener {
    final TakeOutMarketingActivity marketingActivity;

    MarketingBackListener(TakeOutMarketingActivity marketingActivity) {
        this.marketingActivity = marketingActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        if(marketingActivity.presenter.isChanged()) {
            marketingActivity.showExitingDialog();
        } else {
            marketingActivity.finish();
        }
    }
}
