/*
 * Handler bound to the given Looper. For message what 0 it hides the activity's waiting dialog,
 * shows a network-not-smooth toast and cancels the task.
 */
package com.ixsalia.binding

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.ixsalia.util.ToastUtil
import com.ixsalia.wallet.R

internal class TimeoutHandler(private val activity: BindingWechatSelectActivity, looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        // Any other what value is ignored.
        if (msg.what == 0) {
            activity.hideWaitingDialog()
            ToastUtil.showToast(R.string.pos_wallet_show_network_not_smooth)
            activity.cancelTask()
        }
    }
}
