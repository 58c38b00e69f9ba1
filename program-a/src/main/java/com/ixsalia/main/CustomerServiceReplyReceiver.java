/*
 * Broadcast receiver that marks a new customer-service reply on the POS activity: for the matching
 * action it stores the version id extra and, when that id is present, sets the reply flag and
 * shows the dot on the more control.
 */
package com.ixsalia.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixsalia.util.ToastUtil;

class CustomerServiceReplyReceiver extends BroadcastReceiver {
    final PosActivity activity;

    CustomerServiceReplyReceiver(PosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("customer_service_reply".equals(intent.getAction())) {
            // 得到是新版本
            activity.newReplyVersion = intent.getStringExtra("version_id");
            ToastUtil.logE("客服回复的广播事件", activity.newReplyVersion);
            // A missing extra still overwrites the stored version with null, but the flag and the
            // dot are left as they were.
            if (null != activity.newReplyVersion) {
                activity.hasNewReply = true;
                activity.llMore.setDotVisible(true);
            }
        }
    }
}
