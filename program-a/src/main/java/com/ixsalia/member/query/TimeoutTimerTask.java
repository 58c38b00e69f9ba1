/*
 * Fires when a member fetch has not answered within the presenter's timeout and moves the timeout
 * notice onto the UI thread.
 */
package com.ixsalia.member.query;

import android.app.Activity;

import java.util.TimerTask;

class TimeoutTimerTask extends TimerTask {
    final MemberPresenter presenter;

    TimeoutTimerTask(MemberPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // A context that is not an Activity gets no notice, because runOnUiThread needs an
        // Activity.
        if (presenter.context instanceof Activity) {
            ((Activity) presenter.context).runOnUiThread(
                    new TimeoutToastRunnable(this)
            );
        }
    }
}
