/*
 * Forwards a row's check toggle to the settings activity to show or hide views, and returns
 * CheckChangeGuard's verdict on whether the toggle may happen.
 */
package com.ixsalia.socket

import com.ixsalia.ui.view.CheckChangeGuard
import com.ixsalia.ui.view.RowLayoutView

internal class RowVisibilityListener(private val activity: HardwareSockerSettingActivity) : RowLayoutView.OnCheckChangeListener {
    override fun onCheckedChanged(view: RowLayoutView?, isChecked: Boolean) {
        activity.setViewVisibility(isChecked)
    }

    override fun onCheckChanging(newChecked: Boolean): Boolean {
        return CheckChangeGuard.canChange(this, newChecked)
    }
}
