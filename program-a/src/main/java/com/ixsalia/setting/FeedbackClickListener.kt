/*
 * On click, records the event and opens the WeChat binding dialog when a network is available.
 * Otherwise it toasts a network error.
 */
package com.ixsalia.setting

import android.view.View
import com.ixsalia.binding.WeChatBindingDialog
import com.ixsalia.db.R
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.util.NetworkUtil
import com.ixsalia.util.toast.ToastUtils

internal class FeedbackClickListener(private val paymentDetailActivity: PaymentDetailActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        TrackViewHelper.trackViewOnClick(view)
        if (NetworkUtil.isNetworkAvailable(paymentDetailActivity.activity)) {
            // The dialog is shown with the argument 1. Without a network it is never created.
            WeChatBindingDialog(paymentDetailActivity.activity).show(1)
        } else {
            ToastUtils.showStringRes(R.string.pos_feedback_network_not_ok)
        }
    }
}
