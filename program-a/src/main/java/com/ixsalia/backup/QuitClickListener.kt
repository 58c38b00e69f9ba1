/*
 * Records the click for tracking, then asks BackUpSetting to prompt the user before quitting.
 */
package com.ixsalia.backup

import android.view.View

import com.ixsalia.track.util.TrackViewHelper

internal class QuitClickListener(private val backUpSetting: BackUpSetting) : View.OnClickListener {
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        backUpSetting.promptBeforeQuit()
    }
}
