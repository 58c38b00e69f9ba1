/*
 * Records the click for tracking, then shows the SMS type dialog held by the task list screen.
 */
package com.ixsalia.member.setting.marketing

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class SmsTypeDialogClickListener(
        private val activity: SmsTaskListActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        activity.smsTypeDialog.show()
    }
}
