/*
 * Right button of the unsaved-changes dialog: records the click, closes the dialog, then calls
 * save, which writes the changes and finishes.
 */
package com.ixsalia.print.barcode

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class DismissAndSaveListener(private val activity: TagTemplatePrintSettingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        activity.mTipDialog!!.dismiss()
        activity.save()
    }
}
