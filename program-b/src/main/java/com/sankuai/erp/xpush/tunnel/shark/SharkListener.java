/*
 * Callback handed to the SharkPush register call: each received business name and payload goes
 * straight to MessageProcessor, and errors are only logged with the command, code and message.
 */
package com.sankuai.erp.xpush.tunnel.shark;

import com.sankuai.erp.xpush.handler.MessageProcessor;
import com.sankuai.erp.xpush.util.ELog;

/**
 * shark推送消息接收listener
 */
public class SharkListener implements com.dianping.sharkpush.SharkPush.PushCallback {

    private static final String TAG = "a";

    @Override
    public void onReceive(String business, byte[] message) {
        MessageProcessor.processSharkMessage(business, message);
    }

    @Override
    public void onError(String s, int code, String errMsg) {
        ELog.error(TAG, "shark push command:" + s + " throws error code:" + code + "  errorMsg:" + errMsg);

    }
}
