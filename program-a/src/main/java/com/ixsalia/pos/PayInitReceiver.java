package com.ixsalia.pos;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives PAY_INIT_SUCCESS: the shop details in the "content" extra are saved by the screen.
 */
class PayInitReceiver extends BroadcastReceiver {
    final OnlinePaySubmitInfoActivity activity;

    PayInitReceiver(OnlinePaySubmitInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.downloadDataIfNecessary(intent.getStringExtra("content"));
    }
}
