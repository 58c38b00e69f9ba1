/*
 * On click, opens a 24-hour TimePickerDialog that starts at the stored backup hour and minute.
 */
package com.ixsalia.backup

import android.app.TimePickerDialog
import android.view.View
import com.ixsalia.db.preference.IxsaliaPreferenceManager
import com.ixsalia.track.util.TrackViewHelper

internal class BackUpTimeClickListener(private val setting: BackUpSetting) : View.OnClickListener {

    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)

        IxsaliaPreferenceManager(setting).apply {
            // A fresh TimeSetListener is stored on the screen, and the stored time is copied into
            // mHour and mMinute before the dialog is built, because the dialog reads those fields
            // as its starting time.
            setting.TimeSetListener().also {
                setting.timeSetListener = it
                setting.mHour = getBackUpHour()
                setting.mMinute = getBackUpMinute()
            }.let {
                TimePickerDialog(setting, it, setting.mHour, setting.mMinute, true)
            }.show()
        }
    }

}
