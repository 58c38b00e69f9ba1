/*
 * Caches the selected paper type and shows the gap line position row only for one paper type.
 */
package com.ixsalia.print.selflabel

import android.view.View
import android.widget.AdapterView
import android.widget.RelativeLayout
import com.ixsalia.sapphire.R
import com.ixsalia.track.util.TrackViewHelper

class PaperTypeSelectedListener(private val activity: TagLabelGapSettingActivity) : AdapterView.OnItemSelectedListener {
  override fun onItemSelected(
    adapterView: AdapterView<*>,
    view: View?,
    paperType: Int,
    id: Long,
  ) {
    // The spinner position doubles as the paper type value, so the entry order in the spinner
    // defines which type each value means.
    TrackViewHelper.trackViewOnClick(adapterView, view, paperType)
    activity.cacheGapType.paperType = paperType
    val layout = activity
      .findViewById<RelativeLayout>(R.id.rlTemplateGapBLinePosition)
    // Visibility is read back from the cache just written: a position of 2 makes the row VISIBLE,
    // and 0, 1 or any other value hides it with GONE.
    layout.visibility =
      if (activity.cacheGapType.paperType == 2) View.VISIBLE else View.GONE
  }

  override fun onNothingSelected(adapterView: AdapterView<*>) {
  }
}
