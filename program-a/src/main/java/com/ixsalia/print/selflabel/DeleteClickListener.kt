/*
 * Click listener that records the click, then passes deletion to the activity's mControl.
 */
package com.ixsalia.print.selflabel

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

class DeleteClickListener(private val activity: NewTagTemplateEditActivity) : View.OnClickListener {
  override fun onClick(view: View) {
    TrackViewHelper.trackViewOnClick(view)
    // The listener picks nothing to delete itself; mControl alone decides what is removed.
    activity.mControl.delete()
  }
}
