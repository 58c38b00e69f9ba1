/*
 * Click handler for order submission: after tracking the click, it goes on only when DeviceHelper
 * reports a connection, then builds a PromotionTypes for the activity, shows progress and submits
 * the order.
 */
package com.ixsalia.mobileopentable;

import android.view.View;

import com.ixsalia.dcb.api.client.PromotionTypes;
import com.ixsalia.opentable.common.DeviceHelper;
import com.ixsalia.track.util.TrackViewHelper;

class OrderResultActionClickListener implements View.OnClickListener {
    final OrderResultActivity activity;
    OrderResultActionClickListener(OrderResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // Without a connection the click is only tracked, and no progress indicator is shown.
        if (DeviceHelper.checkConnection()) {
            new PromotionTypes(activity);
            activity.showProgress();
            activity.submitOrder();
        }
    }
}
