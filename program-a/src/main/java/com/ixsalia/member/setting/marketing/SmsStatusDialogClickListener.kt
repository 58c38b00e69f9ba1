/*
 * Records the click for tracking, then shows the status dialog held by the task list screen.
 */
package com.ixsalia.member.setting.marketing

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class SmsStatusDialogClickListener(
        private val activity: SmsTaskListActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        activity.smsStatusDialog.show()
    }
}
