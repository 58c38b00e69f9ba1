/*
 * Click handler that checks the network before offering binding. It opens a WeChatBindingDialog
 * when NetworkUtil reports the network available, and otherwise shows the
 * pos_feedback_network_not_ok toast.
 */
package com.ixsalia.setting

import android.view.View
import com.ixsalia.binding.WeChatBindingDialog
import com.ixsalia.db.R
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.util.NetworkUtil
import com.ixsalia.util.toast.ToastUtils

/**
 * 网络检查的按钮点击监听器
 */
internal class NetworkCheckClickListener(
    private val activity: PaymentDetailActivity
) : View.OnClickListener {
    
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        if (NetworkUtil.isNetworkAvailable(activity.activity)) {
            // A new dialog instance is built on every click and shown with the argument 1.
            val wb: WeChatBindingDialog = WeChatBindingDialog(activity.activity)
            wb.show(1)
        } else {
            ToastUtils.showStringRes(R.string.pos_feedback_network_not_ok)
        }
    }
}
