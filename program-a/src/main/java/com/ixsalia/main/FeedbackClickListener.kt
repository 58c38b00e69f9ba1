/*
 * Handles the feedback menu item: records the click, starts feedback through the menu dialog's
 * callback only when the network is available, and otherwise shows a network-not-ok toast.
 */
package com.ixsalia.main

import android.content.Context
import android.view.View
import com.ixsalia.db.R
import com.ixsalia.db.constants.ButtonTrackHelper
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.util.NetworkUtil
import com.ixsalia.util.toast.ToastUtils

internal class FeedbackClickListener(
    private val dialog: MoreMenuDialog,
    private val context: Context
) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        ButtonTrackHelper.trackClick(context, "用户反馈")
        if (NetworkUtil.isNetworkAvailable(context)) {
            dialog.callBack.startFeedback()
        } else {
            ToastUtils.showToast(
                context,
                context.getString(R.string.pos_feedback_network_not_ok)
            )
        }
        // Dismissal happens in both branches, so the menu closes even when feedback could not
        // start.
        dialog.dismiss()
    }

}
