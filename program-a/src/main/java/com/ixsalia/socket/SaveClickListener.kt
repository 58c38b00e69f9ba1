/*
 * Handles the save button: records the click for tracking, stops if the activity's check fails,
 * then saves only when something changed, otherwise just shows the save-success toast.
 */
package com.ixsalia.socket

import android.view.View
import com.ixsalia.infrastructure.R
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.util.ToastUtil

internal class SaveClickListener(private val activity: HardwareSockerSettingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        if (!activity.isCheck()) return
        if (activity.isChanged())
            activity.save()
        else
            ToastUtil.showToast(R.string.pos_promotion_create_save_success)
    }
}
