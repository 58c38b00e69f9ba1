/*
 * On each tracked click, builds a fresh SelectDialog from ANDROID_VERSIONS and
 * selectFileListeners. It replaces activity.psDialog, starts with select at -1, enables checking
 * and shows it centred.
 */
package com.ixsalia.main

import android.view.Gravity
import android.view.View
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.ui.dialog.SelectDialog

internal class PsDialogClickListener(val activity: PosManagerActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        activity.psDialog = SelectDialog(activity, activity.ANDROID_VERSIONS,
                activity.selectFileListeners)
        activity.psDialog?.setGravity(Gravity.CENTER)
        activity.psDialog?.select = -1
        activity.psDialog?.setCheckable(true)
        activity.psDialog?.show()
    }
}
