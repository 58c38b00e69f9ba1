/*
 * Stores the chosen spinner position as the cached gap line position of the gap setting activity.
 */
package com.ixsalia.print.selflabel

import android.view.View
import android.widget.AdapterView
import com.ixsalia.track.util.TrackViewHelper

class GapLinePositionSelectedListener(private val activity: TagLabelGapSettingActivity) :
  AdapterView.OnItemSelectedListener {
  override fun onItemSelected(
    adapterView: AdapterView<*>,
    view: View?,
    gapLinePotion: Int,
    id: Long,
  ) {
    // The raw position is stored unchanged, so the spinner entries must stay in the order the gap
    // line position values expect.
    TrackViewHelper.trackViewOnClick(adapterView, view, gapLinePotion)
    activity.cacheGapType.gapLinePotion = gapLinePotion
  }

  /**
   * Selection cleared: the cached gapLinePotion keeps its last value.
   */
  override fun onNothingSelected(adapterView: AdapterView<*>) {
  }
}
