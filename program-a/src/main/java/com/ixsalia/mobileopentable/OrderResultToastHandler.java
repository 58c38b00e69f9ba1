/*
 * Handler that shows the obj of each message it receives as a toast over the activity.
 */
package com.ixsalia.mobileopentable;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.util.toast.ToastUtils;

class OrderResultToastHandler extends Handler {
    final OrderResultActivity activity;
    OrderResultToastHandler(OrderResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // msg.obj must be non-null, because a message sent without an object throws
        // NullPointerException here.
        ToastUtils.INSTANCE.showToast(activity, msg.obj.toString());
    }
}
