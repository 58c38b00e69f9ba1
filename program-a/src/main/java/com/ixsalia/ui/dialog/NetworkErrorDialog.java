/*
 * Builds a ConfirmDialog for a network error whose title and button share the WiFi-settings text,
 * passing a WifiSettingsOpener to the parent constructor.
 */
package com.ixsalia.ui.dialog;

import android.content.Context;

import com.ixsalia.infrastructure.R;

public  class NetworkErrorDialog extends ConfirmDialog {
    public NetworkErrorDialog(Context context) {
        super(context, new WifiSettingsOpener(context));
        setTitle(context.getString(R.string.pos_wifi_setting));
        setMessage(context.getString(R.string.pos_alipay_network_is_error));
        setButtonText(context.getString(R.string.pos_wifi_setting));
    }
}
