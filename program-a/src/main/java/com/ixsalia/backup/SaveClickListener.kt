/*
 * Records the click for tracking, then hands the save over to BackUpSetting's onSaveClick.
 */
package com.ixsalia.backup

import android.view.View

import com.ixsalia.track.util.TrackViewHelper

internal class SaveClickListener(private val backUpSetting: BackUpSetting) : View.OnClickListener {
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        backUpSetting.onSaveClick()
    }
}
