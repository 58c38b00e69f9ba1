/*
 * Title-bar save button: records the click and hands off to the activity's save, which writes only
 * the changed settings.
 */
package com.ixsalia.print.barcode

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class SaveClickListener(private val activity: TagTemplatePrintSettingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        activity.save()
    }
}
