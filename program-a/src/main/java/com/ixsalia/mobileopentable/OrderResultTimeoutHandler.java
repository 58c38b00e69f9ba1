/*
 * Handler that acts on message codes for the order result activity: code 0 ends the progress
 * display and toasts a timeout message, code 2 fires a click on rl_order_submit again, and any
 * other code is ignored.
 */
package com.ixsalia.mobileopentable;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.opentable.R;
import com.ixsalia.util.toast.ToastUtils;

class OrderResultTimeoutHandler extends Handler {
    final OrderResultActivity activity;
    OrderResultTimeoutHandler(OrderResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {

            case 0:
                activity.hideProgress();
                String success = activity.getString(R.string.pos_connect_server_timeout_try_again);
                ToastUtils.INSTANCE.showToast(activity, success);
                break;

            case 1:
                break;

            case 2:
                // performClick runs the view's click listener at once, so this repeats whatever
                // that view's click does.
                activity.rl_order_submit.performClick();
                break;

            default:
                break;
        }
    }
}
