/*
 * Records each click through TrackViewHelper, then asks the owning AIDataSyncActivity to send its
 * ChuangZhiLian log.
 */
package com.ixsalia.setting

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class SendLogClickListener(val aiDataSyncActivity: AIDataSyncActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        TrackViewHelper.trackViewOnClick(view)
        aiDataSyncActivity.sendChuangZhiLianLog()
    }
}
