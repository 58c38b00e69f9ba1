/*
 * Shows the connection-timeout toast on the UI thread and switches off the view's loading state.
 */
package com.ixsalia.member.query;

import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

class TimeoutToastRunnable implements Runnable {
    final TimeoutTimerTask timerTask;

    TimeoutToastRunnable(TimeoutTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        String timeOutDes = timerTask.presenter.context.getString(R.string.connection_timeout_try_again);
        ToastUtils.INSTANCE.showToast(
                timerTask.presenter.context,
                timeOutDes
        );
        // Loading ends here although no page arrived; a late page still reaches the view through
        // ListDataRunnable.
        timerTask.presenter.view.setLoading(false);
    }
}
