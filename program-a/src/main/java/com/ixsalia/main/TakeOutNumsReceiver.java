/*
 * Calls showTakeOutNums on the POS activity for every broadcast it receives, ignoring the action
 * and any extras.
 */
package com.ixsalia.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TakeOutNumsReceiver extends BroadcastReceiver {

    final PosActivity posActivity;

    TakeOutNumsReceiver(final PosActivity posActivity) {
        this.posActivity = posActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        posActivity.showTakeOutNums();
    }
}
