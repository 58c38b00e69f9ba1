/*
 * Dialog button handler that records the click, closes the permission dialog, then opens the
 * system's application details screen for this app.
 */
package com.ixsalia.report.export

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.ixsalia.track.util.TrackViewHelper

internal class OpenAppSettingsListener(private val activity: ExportActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        TrackViewHelper.trackViewOnClick(dialog, which)
        activity.cancelPermissionDialog()
        // The URI is the literal "package:" scheme plus the package name held in mPackName, the
        // form ACTION_APPLICATION_DETAILS_SETTINGS expects.
        val packageURI = Uri.parse("package:" + activity.mPackName)
        //注意就是"package",不用改成自己的包名
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI)
        activity.startActivity(intent)
    }
}
