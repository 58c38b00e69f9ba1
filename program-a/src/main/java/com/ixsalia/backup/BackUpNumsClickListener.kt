/*
 * Tracks the click, then calls performClick on the screen's BackUpNumsSpinner; the !! throws if
 * that spinner is still null.
 */
package com.ixsalia.backup

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class BackUpNumsClickListener(private val setting: BackUpSetting) : View.OnClickListener {

    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        setting.BackUpNumsSpinner!!.performClick()
    }
}
