package com.ixsalia.main

import android.content.Context
import android.content.Intent
import android.view.View

import com.ixsalia.auth.ShiftActivity
import com.ixsalia.db.constants.ButtonTrackHelper
import com.ixsalia.track.util.TrackViewHelper

/**
 * 交接班点击监听器。
 * 该类实现了View.OnClickListener接口，用于处理交接班相关的点击事件。
 * 当用户点击交接班按钮时会调用onClick方法。
 *
 * Shift click listener.
 * This class implements View.OnClickListener interface to handle click events related to shift handover.
 * The onClick method is called when the user clicks the shift handover button.
 *
 */
class ShiftClickListener(
    private val dialog: MoreMenuDialog,
    private val context: Context
) :
    View.OnClickListener {

    /**
     * Tracks the click, tallies it under the shift-handover label, starts ShiftActivity with the
     * given context, and only then dismisses the menu.
     */
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        ButtonTrackHelper.trackClick(context, "交接班")
        //交接班
        context.startActivity(
            Intent(
                context,
                ShiftActivity::class.java
            )
        )
        dialog.dismiss()
    }
}
