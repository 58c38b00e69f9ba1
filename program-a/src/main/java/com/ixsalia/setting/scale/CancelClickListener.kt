/*
 * Handles the cancel tap by passing the view to TrackViewHelper and then dismissing the dialog,
 * which also unregisters its USB receiver.
 */
package com.ixsalia.setting.scale

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

/**
 * 取消按钮点击监听器
 */
class CancelClickListener(private val dialog: UsbScaleDeviceDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        dialog.dismiss()
    }
}
