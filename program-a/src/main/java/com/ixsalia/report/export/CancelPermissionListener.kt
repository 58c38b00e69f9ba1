/*
 * Dialog button handler that records the click for tracking, then has the export screen close its
 * permission dialog.
 */
package com.ixsalia.report.export

import android.content.DialogInterface
import com.ixsalia.track.util.TrackViewHelper

internal class CancelPermissionListener(private val activity: ExportActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        TrackViewHelper.trackViewOnClick(dialog, which)
        activity.cancelPermissionDialog()
    }
}
