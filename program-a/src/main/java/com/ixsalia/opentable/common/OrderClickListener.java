/*
 * Logs each click, then opens the settlement dialog only when settlement is enabled and the order
 * code equals "3004"; otherwise it shows the pay result.
 */
package com.ixsalia.opentable.common;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class OrderClickListener implements View.OnClickListener {

    final ResendDialog dialog;

    OrderClickListener(ResendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        if (!DeviceHelper.isSettlementEnabled() || !dialog.order.code.equals("3004")) {
            dialog.showPayResult();
        } else {
            dialog.showSettlementDialog();
        }
    }

}
