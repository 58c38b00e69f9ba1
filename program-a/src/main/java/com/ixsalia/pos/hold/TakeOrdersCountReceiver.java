/*
 * On a broadcast with the take-orders-count action, puts the last typed search text back into the
 * search field and then refreshes the dialog's orders; other actions are ignored.
 */
package com.ixsalia.pos.hold;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TakeOrdersCountReceiver extends BroadcastReceiver {
    final HoldOrderDialog dialog;

    TakeOrdersCountReceiver(HoldOrderDialog holdOrderDialog) {
        this.dialog = holdOrderDialog;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        if ("pos_activity_change_data_takeorderscount".equals(intent.getAction())) {
            this.dialog.content.search.setText(this.dialog.latestSearchText);
            this.dialog.refreshOrders();
        }
    }
}
