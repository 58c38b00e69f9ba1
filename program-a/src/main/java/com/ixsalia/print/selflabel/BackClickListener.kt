/*
 * Forwards a back-button click to the edit activity's own back handling after recording it for
 * tracking.
 */
package com.ixsalia.print.selflabel

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

class BackClickListener(private val activity: NewTagTemplateEditActivity) : View.OnClickListener {
  override fun onClick(view: View) {
    // Tracking is recorded before navigating, so the click is logged even when back handling
    // closes the screen.
    TrackViewHelper.trackViewOnClick(view)
    activity.onBackPressed()
  }
}
