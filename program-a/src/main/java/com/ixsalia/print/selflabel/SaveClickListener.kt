/*
 * Save button listener: records the click, shows the loading view, then starts saving.
 */
package com.ixsalia.print.selflabel

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

class SaveClickListener(private val activity: NewTagTemplateEditActivity) :
  View.OnClickListener {
  override fun onClick(view: View) {
    TrackViewHelper.trackViewOnClick(view)
    // The loading view is shown before save so it is up while saving runs.
    activity.showLoadingView()
    activity.mControl.save()
  }
}
