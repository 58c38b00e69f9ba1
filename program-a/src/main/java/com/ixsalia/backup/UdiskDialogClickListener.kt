/*
 * Records the click for tracking, then shows the USB drive chooser built from BackUpSetting's
 * current udiskList.
 */
package com.ixsalia.backup

import android.view.View

import com.ixsalia.track.util.TrackViewHelper

internal class UdiskDialogClickListener(private val backUpSetting: BackUpSetting) : View.OnClickListener {
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        backUpSetting.showSelectUdiskDialog(backUpSetting.udiskList)
    }
}
