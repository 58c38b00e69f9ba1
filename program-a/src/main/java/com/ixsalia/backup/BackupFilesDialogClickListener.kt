/*
 * On click, builds the backup-files choice dialog on BackUpSetting if none exists yet, binds it to
 * a TextView and shows it. Later clicks reuse the cached dialog.
 */
package com.ixsalia.backup

import android.view.View
import android.widget.TextView

import com.ixsalia.sapphire.R
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.ui.dialog.ArrayChoiceDialog

internal class BackupFilesDialogClickListener(private val backUpSetting: BackUpSetting) : View.OnClickListener {
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        // The dialog is created and configured only once, so the binding and title come from the
        // first click.
        if (backUpSetting.backupFilesSelectDialog == null) {
            backUpSetting.backupFilesSelectDialog = ArrayChoiceDialog(backUpSetting.activity, backUpSetting.backupSize, NoOpFilesPickListener)
            // The clicked view's tag must hold a TextView, or this cast throws.
            backUpSetting.backupFilesSelectDialog!!.bindTextView(v.tag as TextView, -1)
            backUpSetting.backupFilesSelectDialog!!.setTitle(R.string.pos_upper_limit_of_backup_files)
        }
        backUpSetting.backupFilesSelectDialog!!.show()
    }
}
