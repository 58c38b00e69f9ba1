/*
 * Routes every message this Handler receives to the task's handleTimeoutMessage, which then runs
 * on the Looper the Handler was bound to.
 */
package com.ixsalia;

import android.os.Handler;
import android.os.Message;

/**
 * 将刷卡支付状态查询的消息交给支付任务处理
 */
class MessageHandler extends Handler {

    final BasePayTask payTask;

    MessageHandler(BasePayTask task){
        payTask = task;
    }

    @Override
    public void handleMessage(Message msg) {
        payTask.handleTimeoutMessage(msg);
    }

}
