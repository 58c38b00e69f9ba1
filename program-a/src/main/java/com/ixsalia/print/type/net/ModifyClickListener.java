/*
 * Click handler for the modify button: it checks both IP fields and the network, then passes the
 * two addresses to the presenter.
 */
package com.ixsalia.print.type.net;

import android.text.TextUtils;
import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.vip.R;

class ModifyClickListener implements View.OnClickListener {
    final ChangeNetPrinterIpActivity owner;

    ModifyClickListener(ChangeNetPrinterIpActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);

        String oldIp = owner.content.oldIpInput.getText().toString();
        String newIp = owner.content.newIpInput.getText().toString();

        // Both fields get the same wrong-format message, so the text does not say which field
        // failed.
        if (TextUtils.isEmpty(oldIp) || !NetworkUtil.isValidIpAddress(oldIp)) {
            owner.setErrorInfo(owner.getString(R.string.change_ip_wrong_format));
            return;
        }

        if (TextUtils.isEmpty(newIp) || !NetworkUtil.isValidIpAddress(newIp)) {
            owner.setErrorInfo(owner.getString(R.string.change_ip_wrong_format));
            return;
        }

        // Format checks come first, so a bad entry shows an error rather than opening the Wi-Fi
        // settings.
        if (!NetworkUtil.isNetworkAvailable(owner.getActivity())) {
            owner.notifyNoNetwork();
            return;
        }

        owner.presenter.modify(oldIp, newIp);
    }
}
