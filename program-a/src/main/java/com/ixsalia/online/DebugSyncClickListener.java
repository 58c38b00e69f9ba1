/*
 * Handles clicks on the sync debug screen. Each click is recorded with the tracking helper, and
 * then the fragment's request is sent through the shared sync client on an RxJava IO thread. On
 * failure the stack trace is printed and the exception is passed to a main-thread display task.
 */
package com.ixsalia.online;

import android.view.View;

import com.ixsalia.print.util.ThreadUtils;
import com.ixsalia.track.util.TrackViewHelper;

class DebugSyncClickListener implements View.OnClickListener {
    final OnlineSyncDebugFragment fragment;

    DebugSyncClickListener(OnlineSyncDebugFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        final OnlineSyncClient client = OnlineSyncClient.INSTANCE;

        // run the request off the main thread, show any error on the main thread
        io.reactivex.schedulers.Schedulers.io().scheduleDirect(() -> {
            try {
                // The request field is read when the task runs, not when the click happens.
                client.sendRequest(fragment.request);
            } catch (Exception e) {
                e.printStackTrace();
                ThreadUtils.runInMainThread(new ShowErrorRunnable(this, e));
            }
        });
    }
}
