/*
 * Reacts to any message, whatever it holds, by hiding the web view, starting an InitThread and
 * reinitialising the presenter. It runs on the Looper of the thread that creates it.
 */
package com.ixsalia.eleme;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.pos.InitThread;

/**
 * Hides the web view and reloads once a message arrives
 */
final class ElemeResultHandler extends Handler {
    private final ElemeActivity activity;

    ElemeResultHandler(ElemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.hideWebView();
        // The thread runs at the same time as the presenter.init call that follows, not before it.
        new InitThread(activity).start();
        activity.presenter.init();
    }
}
