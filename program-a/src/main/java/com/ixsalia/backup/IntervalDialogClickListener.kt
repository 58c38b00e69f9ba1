/*
 * On click, builds the backup-interval choice dialog on BackUpSetting if none exists yet, binds it
 * to a TextView and shows it.
 */
package com.ixsalia.backup

import android.view.View
import android.widget.TextView

import com.ixsalia.sapphire.R
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.ui.dialog.ArrayChoiceDialog

internal class IntervalDialogClickListener(private val backUpSetting: BackUpSetting) : View.OnClickListener {
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        // The dialog is created and configured only on the first click and cached on
        // BackUpSetting. Later clicks just show it again.
        if (backUpSetting.backupIntervalSelectDialog == null) {
            backUpSetting.backupIntervalSelectDialog = ArrayChoiceDialog(backUpSetting.activity, backUpSetting.backupIntervals, NoOpIntervalPickListener)
            // The clicked view's tag must hold a TextView, or this cast throws.
            backUpSetting.backupIntervalSelectDialog!!.bindTextView(v.tag as TextView, -1)
            backUpSetting.backupIntervalSelectDialog!!.setTitle(R.string.pos_backup_interval)
        }
        backUpSetting.backupIntervalSelectDialog!!.show()
    }
}
