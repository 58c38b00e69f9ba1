/*
 * Click handler for the new-IP button: it records the click, then opens Wi-Fi settings if offline
 * or otherwise asks the presenter to generate an address.
 */
package com.ixsalia.print.type.net;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.NetworkUtil;

class NewIpClickListener implements View.OnClickListener {
    final ChangeNetPrinterIpActivity owner;

    NewIpClickListener(ChangeNetPrinterIpActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);

        if (!NetworkUtil.isNetworkAvailable(owner.getActivity())) {
            owner.notifyNoNetwork();
            return;
        }

        owner.presenter.generateAddress();
    }
}
