/*
 * Left button of the unsaved-changes dialog: records the click, closes the dialog, then finishes
 * the activity without saving.
 */
package com.ixsalia.print.barcode

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class DismissAndExitListener(private val activity: TagTemplatePrintSettingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        activity.mTipDialog!!.dismiss()
        activity.finish()
    }
}
