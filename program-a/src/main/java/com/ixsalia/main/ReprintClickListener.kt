package com.ixsalia.main

import android.content.Context
import android.view.View

import com.ixsalia.db.constants.ButtonTrackHelper
import com.ixsalia.track.util.TrackViewHelper

/**
 * 重打印点击监听器。
 * 该类实现了View.OnClickListener接口，用于处理重打印相关的点击事件。
 * 当用户点击重打印按钮时会调用onClick方法。
 *
 * Reprint click listener.
 * This class implements the View.OnClickListener interface to handle click events related to reprint.
 * The onClick method is called when the user clicks the reprint button.
 */
class ReprintClickListener(
    private val dialog: MoreMenuDialog,
    private val context: Context
) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        // The click is tallied before the reprint call, so it is counted even if rePrint throws;
        // the menu would then stay open.
        ButtonTrackHelper.trackClick(context, "重打小票")

        //重打印
        dialog.callBack.rePrint()
        dialog.dismiss()
    }
}
