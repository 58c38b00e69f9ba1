/*
 * Broadcast receiver that reacts only to the pos_activity_network_disconnection action by toasting
 * a no-network message, closing the progress dialog and returning to the start screen. Other
 * actions are ignored.
 */
package com.ixsalia.login.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixsalia.sapphire.R;
import com.ixsalia.util.toast.ToastUtils;

class NetworkDisconnectReceiver extends BroadcastReceiver {
    final LoginActivity loginActivity;

    NetworkDisconnectReceiver(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Switching on a null action string throws a NullPointerException.
        switch (intent.getAction()) {
            // Network lost: tell the user and return to the start screen
            case "pos_activity_network_disconnection":
                ToastUtils.INSTANCE.showStringRes(R.string.pos_um_save_no_network);
                loginActivity.closeProgressLoadDialog();
                loginActivity.toStartActivity();
                break;
            default:
                break;
        }
    }
}
