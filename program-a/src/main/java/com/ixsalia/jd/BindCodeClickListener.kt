/*
 * On a click, passes the view to TrackViewHelper, then opens a prompt dialog showing the
 * activity's binding URL with the scan_code_to_bind text.
 */
package com.ixsalia.jd

import android.view.View
import com.ixsalia.eleme.R
import com.ixsalia.pos.TakeawayDialogHelper
import com.ixsalia.track.util.TrackViewHelper

internal class BindCodeClickListener constructor(private val activity: JDActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        TrackViewHelper.trackViewOnClick(view)
        // A null bindingUrl is passed on as an empty string rather than null.
        val bindingUrl = activity.bindingUrl ?: ""
        val string = activity.getString(R.string.scan_code_to_bind)
        TakeawayDialogHelper.showPromptDialog(activity, bindingUrl, string)
    }
}
