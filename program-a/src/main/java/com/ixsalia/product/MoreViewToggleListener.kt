/*
 * Checked-change handler for the more toggle: tracks the change, stores isChecked through
 * setMoreViewShown on the app's preference manager, then sets the visibility of the activity's
 * more area.
 */
package com.ixsalia.product

import android.view.View
import android.widget.CompoundButton

import com.ixsalia.basic.RootApplication
import com.ixsalia.db.preference.IxsaliaPreferenceManager
import com.ixsalia.track.util.TrackViewHelper

/**
 * 保存“更多”开关状态并切换更多设置区域的显示.
 */
internal class MoreViewToggleListener(
    private val activity: NewProductEditActivity,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        buttonView: CompoundButton,
        isChecked: Boolean,
    ) {
        TrackViewHelper.trackViewOnCheckedChanged(buttonView, isChecked)
        val ixsaliaPreferenceManager: IxsaliaPreferenceManager = RootApplication.getIxsaliaPreferenceManager()
        // The state is stored on every toggle, before the visibility changes.
        ixsaliaPreferenceManager.setMoreViewShown(isChecked)

        if (isChecked) {
            activity.setMoreViewVisibility(View.VISIBLE)
        } else {
            // GONE rather than INVISIBLE, so the hidden area takes no layout space.
            activity.setMoreViewVisibility(View.GONE)
        }
    }
}
