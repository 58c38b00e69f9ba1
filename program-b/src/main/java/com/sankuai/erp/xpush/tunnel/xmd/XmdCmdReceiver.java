/*
 * Broadcast receiver for pass-through push messages: it ignores any other action with an error log
 * and forwards a non-empty message extra to MessageProcessor.
 */
package com.sankuai.erp.xpush.tunnel.xmd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sankuai.erp.xpush.handler.MessageProcessor;
import com.sankuai.erp.xpush.util.ELog;

/**
 * Xmd 透传消息接收receiver
 */
public class XmdCmdReceiver extends BroadcastReceiver {
    private static final String TAG = XmdCmdReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        if (!"com.dianping.dpmtpush.RECEIVE_PASS_THROUGH_MESSAGE".equals(action)) {
            ELog.error(TAG, "not pass through action, just return do nothing");
            return;
        }

        String messageExtra = intent.getStringExtra("message");
        // A missing or empty extra is dropped without any log, since isEmpty is true for both null
        // and the empty string.
        if (!TextUtils.isEmpty(messageExtra)) {
            MessageProcessor.processXmdMessage(messageExtra);
        }
    }
}
