/*
 * Records the click, asks the menu dialog's callback to close the shift, then dismisses the
 * dialog.
 */
package com.ixsalia.main

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

/**
 * 交接班菜单项点击监听器
 *
 * 
 */
internal class CloseShiftClickListener(private val dialog: MoreMenuDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        //交接班
        TrackViewHelper.trackViewOnClick(v)
        dialog.callBack.closeShift()
        dialog.dismiss()
    }
}
