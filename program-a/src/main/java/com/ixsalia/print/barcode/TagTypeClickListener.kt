/*
 * Print type row click: records it, then opens the activity's selection dialog over the
 * stringArray type names.
 */
package com.ixsalia.print.barcode

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class TagTypeClickListener(private val activity: TagTemplatePrintSettingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        activity.onTagPrintLayoutClick(activity.activity, activity.stringArray)
    }
}
