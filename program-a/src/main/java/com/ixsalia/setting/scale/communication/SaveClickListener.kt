/*
 * Handles the save button. It copies the tare field into the presenter's cached settings,
 * validates them, saves only when something changed, and then shows a success toast and closes the
 * screen.
 */
package com.ixsalia.setting.scale.communication

import android.view.View
import android.widget.EditText
import com.ixsalia.sapphire.R
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.util.StringUtils
import com.ixsalia.util.ToastUtil

internal class SaveClickListener(
    private val activity: CommunicationScaleSettingActivity,
    ) : View.OnClickListener {
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        val settings = activity.mPresenter.cacheEntity
        // With no cached settings, the method throws before any field is read.
        if (settings == null) {
            throw NullPointerException()
        }

        //添加皮重
        val weightExtra = activity.findViewById<EditText>(R.id.scale_weight_extra_value_right)
        // The tare is written into the cache before validation, so it stays there even if
        // validation fails. Empty or bad text is handled by whatever StringUtils.parseDouble
        // returns.
        settings.tareWeight = (StringUtils.parseDouble(weightExtra.text.toString()))
        // 保存设置
        activity.mPresenter.setPage(activity.currentPage)
        // A failed validation does nothing visible here. A failed save leaves the screen open with
        // no toast.
        if (activity.mPresenter.validateSettings(true)) {
            if (activity.mPresenter.isChanged) {
                if (activity.mPresenter.saveSettings(true)) {
                    ToastUtil.showToast(activity.getString(com.ixsalia.db.R.string.pos_save_success))
                    activity.finish()
                }
            } else {
                ToastUtil.showToast(activity.getString(com.ixsalia.db.R.string.pos_save_success))
                activity.finish()
            }
        }
    }
}
