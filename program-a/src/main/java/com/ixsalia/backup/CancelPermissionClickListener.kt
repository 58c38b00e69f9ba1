/*
 * A dialog button handler that records the click for tracking and then closes BackUpSetting's
 * permission dialog.
 */
package com.ixsalia.backup

import android.content.DialogInterface

import com.ixsalia.track.util.TrackViewHelper

internal class CancelPermissionClickListener(private val backUpSetting: BackUpSetting) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        TrackViewHelper.trackViewOnClick(dialog, which)
        backUpSetting.cancelPermissionDialog()
    }
}
