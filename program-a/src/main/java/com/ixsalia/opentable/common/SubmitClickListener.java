/*
 * On click, logs the view and shows progress, then either relays the order or sets a timeout and
 * resends it, with ForwardingCallback reporting the outcome to the dialog.
 */
package com.ixsalia.opentable.common;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SubmitClickListener implements View.OnClickListener {

    final ResendDialog dialog;

    SubmitClickListener(ResendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        dialog.showProgress();

        // A non-numeric order code throws NumberFormatException here.
        switch (Integer.parseInt(dialog.order.code)) {
            // Codes 2002 and 2007 are only passed on; all others are resent with a timeout
            case 2002:
            case 2007:
                dialog.orderRelay.accept(dialog.order);
                break;

            default:
                // The timeout is set before the resend, so it covers the whole call; 60000 ms is
                // one minute.
                dialog.timeOutController.schedule(dialog.handler, 60000);
                DeviceHelper.resendOrder(dialog.order, new ForwardingCallback(this));
                break;
        }
    }

}
