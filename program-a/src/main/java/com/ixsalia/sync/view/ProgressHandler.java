/*
 * Handler that appends the text of each message's obj to the test result view of TestSync, so
 * every message must carry a non-null obj.
 */
package com.ixsalia.sync.view;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
    final TestSync testSync;
    ProgressHandler(TestSync testSync) {
        this.testSync = testSync;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        testSync.tvTestResult.append(msg.obj.toString());

    }
}
