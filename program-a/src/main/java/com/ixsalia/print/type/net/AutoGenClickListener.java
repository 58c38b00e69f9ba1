/*
 * Click handler for the auto-generate button: it records the click, then asks the presenter for a
 * generated address only when a network is available.
 */
package com.ixsalia.print.type.net;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.NetworkUtil;

class AutoGenClickListener implements View.OnClickListener {
    final ChangeNetPrinterIpActivity owner;

    AutoGenClickListener(ChangeNetPrinterIpActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);

        // When offline, the request is skipped and notifyNoNetwork opens the system Wi-Fi settings
        // instead.
        if (!NetworkUtil.isNetworkAvailable(owner.getActivity())) {
            owner.notifyNoNetwork();
            return;
        }

        owner.presenter.generateAddress();
    }
}
