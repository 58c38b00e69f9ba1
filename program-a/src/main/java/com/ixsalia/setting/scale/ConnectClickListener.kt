/*
 * Passes a row's connect tap to TrackViewHelper, then hands that row's device to the adapter's
 * onConnect callback, fixed when the row was bound.
 */
package com.ixsalia.setting.scale

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

/**
 * 连接按钮点击监听器
 */
class ConnectClickListener(
    private val adapter: UsbScaleDeviceDialog.UsbDeviceAdapter,
    private val item: UsbScaleManager.UsbScaleDevice
) : View.OnClickListener {
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        adapter.onConnect(item)
    }
}
