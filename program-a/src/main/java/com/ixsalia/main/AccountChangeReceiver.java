/*
 * Closes the POS screen on an account-change broadcast: for action "pos_change_account" it logs
 * the exit and finishes the held PosActivity unless it is already finishing, and it ignores every
 * other action.
 */
package com.ixsalia.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AccountChangeReceiver extends BroadcastReceiver {
    final PosActivity posActivity;

    AccountChangeReceiver(PosActivity posActivity) {
        this.posActivity = posActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();
        if ("pos_change_account".equals(intentAction)) {
            com.ixsalia.log.TrackLogger.INSTANCE.trackExit("accountReceiver", "PosActivity 收到" + intentAction);
            if (!posActivity.isFinishing()) {
                posActivity.finish();
            }
        }
    }
}
