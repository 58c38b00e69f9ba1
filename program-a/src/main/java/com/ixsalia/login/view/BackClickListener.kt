/*
 * Logs the click through TrackViewHelper first, then makes the register activity handle it as a
 * back press.
 */
package com.ixsalia.login.view

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

/**
 * 描述：返回键点击事件
 *
 */
internal class BackClickListener(val activity: RegisterAccountActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        activity.onBackPressed()
    }
}
