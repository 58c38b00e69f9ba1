/*
 * Turns the success flag from a ResultCallback into an OperationDoneRunnable run on the main
 * thread, which reports to the presenter's view and ends the waiting state.
 */
package com.ixsalia.opentable.pos;

import com.ixsalia.opentable.common.ResultCallback;
import com.ixsalia.print.util.ThreadUtils;

class MainThreadResultCallback implements ResultCallback {
    final PosTablePresenter presenter;

    MainThreadResultCallback(PosTablePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onComplete(boolean success) {
        ThreadUtils.runInMainThread(new OperationDoneRunnable(this, success));
    }
}
