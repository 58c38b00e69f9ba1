/*
 * Opens the KaiFeng settings screen from the communication settings page and saves pending changes
 * first. The current page is pushed to the presenter before isChanged is read.
 */
package com.ixsalia.setting.scale.communication

import android.content.Intent
import android.view.View
import com.ixsalia.setting.scale.activty.KaiFengSettingActivity
import com.ixsalia.track.util.TrackViewHelper

internal class KaiFengSettingClickListener(
    private val activity: CommunicationScaleSettingActivity,
    ) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        activity.mPresenter.setPage(activity.currentPage)
        // With unsaved changes, the new screen opens only if saveSettings returns true, so a
        // failed save keeps the user here. With no changes, it opens directly.
        if (activity.mPresenter.isChanged) {
            if (activity.mPresenter.saveSettings(true)) {
                activity.startActivity(
                    Intent(
                        activity,
                        KaiFengSettingActivity::class.java
                    )
                )
            }
        } else {
            activity.startActivity(
                Intent(
                    activity,
                    KaiFengSettingActivity::class.java
                )
            )
        }
    }
}
