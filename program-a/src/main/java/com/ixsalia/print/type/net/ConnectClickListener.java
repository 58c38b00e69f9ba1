/*
 * Click handler for the connect button: it reads the old-IP field and either shows a format error
 * or asks the presenter to connect to that address.
 */
package com.ixsalia.print.type.net;

import android.text.TextUtils;
import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.vip.R;

class ConnectClickListener implements View.OnClickListener {
    final ChangeNetPrinterIpActivity owner;

    ConnectClickListener(ChangeNetPrinterIpActivity owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        String oldIp = owner.content.oldIpInput.getText().toString();

        // An empty field fails here before isValidIpAddress is consulted.
        if (TextUtils.isEmpty(oldIp) || !NetworkUtil.isValidIpAddress(oldIp)) {
            owner.setErrorInfo(owner.getString(R.string.change_ip_wrong_format));
        } else {
            owner.presenter.connect(oldIp);
        }

    }
}
