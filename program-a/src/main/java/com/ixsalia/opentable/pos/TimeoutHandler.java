/*
 * Handler on the given looper that treats a message whose what is 0 as a query timeout: it hides
 * the presenter's waiting dialog and shows the localized timeout text as a toast. Any other
 * message only reaches the base Handler.
 */
package com.ixsalia.opentable.pos;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixsalia.opentable.R;
import com.ixsalia.util.toast.ToastUtils;

class TimeoutHandler extends Handler {
    final PosTablePresenter presenter;

    TimeoutHandler(PosTablePresenter presenter, Looper looper) {
        super(looper);
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0x0) {
            presenter.hideWaitingDialog();
            String errMsg = presenter.context.getString(R.string.query_timeout_try_again);
            ToastUtils.INSTANCE.showToast(presenter.context, errMsg);
        }
    }
}
