/*
 * Toggles the auto-backup preference on each click: it reads the current flag, stores its
 * opposite, calls the screen's initData, and then closes the preference manager it opened.
 */
package com.ixsalia.backup

import android.view.View
import com.ixsalia.db.preference.IxsaliaPreferenceManager
import com.ixsalia.track.util.TrackViewHelper

internal class AutoBackUpToggleListener(
    private val setting: BackUpSetting
) : View.OnClickListener {

    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)

        IxsaliaPreferenceManager(setting).also {
            it.setAutoBackUp(!it.isAutoBackUpEnabled())

            setting.initData()

            it.close()
        }
    }

}
