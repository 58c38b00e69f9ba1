/*
 * A spinner listener that copies the selected interval item's text into BackUpSetting's interval
 * TextView. Clearing the selection does nothing.
 */
package com.ixsalia.backup

import android.view.View
import android.widget.AdapterView

import com.ixsalia.track.util.TrackViewHelper

class IntervalSpinnerListener(private val backUpSetting: BackUpSetting) : AdapterView.OnItemSelectedListener {

    override fun onNothingSelected(parent: AdapterView<*>) {

    }

    override fun onItemSelected(parent: AdapterView<*>, v: View, position: Int, id: Long) {
        TrackViewHelper.trackViewOnClick(parent, v, position)
        // The position indexes mIntervalItems, so that list must line up with the spinner's items.
        backUpSetting.BackUpIntervalSpinnerTv!!.text = backUpSetting.mIntervalItems[position]
    }
}
