/*
 * Click handler for MarketSettingFragment that tracks the click and then opens
 * DiscountMarketActivity, unless the stored business mode stops it.
 */
package com.ixsalia.member.setting.marketing;

import android.content.Intent;
import android.view.View;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.track.util.TrackViewHelper;

class MarketSettingClickListener implements View.OnClickListener {
    final MarketSettingFragment marketSettingFragment;

    MarketSettingClickListener(MarketSettingFragment marketSettingFragment) {
        this.marketSettingFragment = marketSettingFragment;
    }

    @Override
    public void onClick(View v) {
        // Tracking runs before the mode check, so the click is recorded even when nothing opens.
        TrackViewHelper.trackViewOnClick(v);
        // Business mode 1 does not open the discount marketing screen
        if (RootApplication.getIxsaliaPreferenceManager().getBusinessMode() == 1) {
            return;
        }
        // getActivity() supplies the context, so the fragment must still be attached when the
        // click arrives.
        Intent intent = new Intent(marketSettingFragment.getActivity(), DiscountMarketActivity.class);
        marketSettingFragment.startActivity(intent);
    }
}
