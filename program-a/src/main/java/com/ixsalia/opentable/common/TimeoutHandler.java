/*
 * Main-looper handler for ResendDialog timeouts: a message with what 0 hides the spinner and shows
 * the timeout toast. What 1, an on-time reply, is ignored here and handled by
 * DelayedResultRunnable.
 */
package com.ixsalia.opentable.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixsalia.opentable.R;
import com.ixsalia.util.toast.ToastUtils;

class TimeoutHandler extends Handler{

    final ResendDialog resendDialog;

    TimeoutHandler(final ResendDialog resendDialog, final Looper looper) {
        super(looper);
        this.resendDialog = resendDialog;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 0:
                // hideProgress also stops the timer, which has already fired by this point.
                resendDialog.hideProgress();
                String string = resendDialog.context.getString(R.string.query_timeout_try_again);
                ToastUtils.INSTANCE.showToast(resendDialog.context, string);
                break;
        }
    }

}
