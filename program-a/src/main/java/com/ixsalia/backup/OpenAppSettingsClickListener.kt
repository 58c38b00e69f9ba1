/*
 * A dialog button handler that closes the permission dialog and opens the system app-details
 * settings screen for the package named by mPackName.
 */
package com.ixsalia.backup

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import com.ixsalia.track.util.TrackViewHelper

internal class OpenAppSettingsClickListener(private val backUpSetting: BackUpSetting) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        TrackViewHelper.trackViewOnClick(dialog, which)
        backUpSetting.cancelPermissionDialog()
        // The uri uses the package: scheme form that ACTION_APPLICATION_DETAILS_SETTINGS expects.
        val uri = Uri.parse("package:" + backUpSetting.mPackName)
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
        backUpSetting.startActivity(intent)
    }
}
