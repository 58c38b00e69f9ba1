/*
 * Records a click on the gap settings save button, then asks the gap setting activity to save.
 */
package com.ixsalia.print.selflabel

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

class GapSettingSaveClickListener(private val activity: TagLabelGapSettingActivity) : View.OnClickListener {
  override fun onClick(view: View) {
    TrackViewHelper.trackViewOnClick(view)
    activity.save()
  }
}
