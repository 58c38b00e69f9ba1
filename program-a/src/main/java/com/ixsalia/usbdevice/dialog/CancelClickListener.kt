/*
 * Records the cancel-button click with the tracking helper, then dismisses the USB device dialog
 * without saving.
 */
package com.ixsalia.usbdevice.dialog

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class CancelClickListener internal constructor(private val dialog: UsbDeviceSelectDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        dialog.dismiss()
    }
}
