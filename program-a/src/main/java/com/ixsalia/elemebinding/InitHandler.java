/*
 * Handles any message posted to it, whatever its what or payload, by hiding EbActivity's web view,
 * starting an InitThread and then calling presenter.init() on the handler's thread.
 */
package com.ixsalia.elemebinding;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.pos.InitThread;

class InitHandler extends Handler {
    final EbActivity activity;

    InitHandler(EbActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.hideWebView();

        new InitThread(activity).start();
        activity.presenter.init();
    }
}
