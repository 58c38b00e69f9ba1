/*
 * Click handler that records the click, initializes the push configuration with the application
 * context, and then refreshes the owner's screen.
 */
package com.ixsalia.takeaway;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.PushConfig;

class ShopInitListener implements View.OnClickListener {

    private final AbstractPosMainTakeOut owner;

    ShopInitListener(AbstractPosMainTakeOut owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        PushConfig.getInstance().initialize(owner.getApplicationContext());
        owner.refresh();
    }
}
