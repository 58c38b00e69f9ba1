/*
 * Choice listener for a list of server addresses: choosing one writes it into the activity's
 * serverConfig and restarts ClientManager, while a dismissal is passed on to DialogCallbacks.
 */
package com.ixsalia.mobileopentable;

import com.ixsalia.dcb.api.client.ClientManager;
import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

class ServerAddressSelectListener implements SelectDialog.ChoiceListener {
    final OrderResultActivity activity;
    final String[] serverAddresses;
    ServerAddressSelectListener(OrderResultActivity activity, String[] serverAddresses) {
        this.activity = activity;
        this.serverAddresses = serverAddresses;
    }

    @Override
    public void onSelect(int index) {
        // index is used directly into serverAddresses, so it must fall within that array's bounds.
        activity.serverConfig.setIp(serverAddresses[index]);
        ClientManager.restart();
    }

    @Override
    public void onDismiss(boolean dontShow) {
        DialogCallbacks.onDismiss(this, dontShow);
    }
}
