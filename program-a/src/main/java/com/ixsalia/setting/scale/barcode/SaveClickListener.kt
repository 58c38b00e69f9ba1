/*
 * Title-bar save button. Invalid settings keep the screen open, with no toast. Valid, changed
 * settings are saved, and the screen shows a success toast and finishes only when the save
 * succeeds. Valid, unchanged settings get the same toast and finish without saving. Unlike
 * QuitDialogListener, validation here never depends on the device flags.
 */
package com.ixsalia.setting.scale.barcode

import android.view.View
import com.ixsalia.db.R
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.util.ToastUtil

internal class SaveClickListener(val activity: BarcodeScaleSettingActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        if (activity.mPresenter.validateSettings(false)) {
            if (activity.mPresenter.isChanged) {
                if (activity.mPresenter.saveSettings(false)) {
                    ToastUtil.show(activity.getString(R.string.pos_save_success))
                    activity.finish()
                }
            } else {
                ToastUtil.show(activity.getString(R.string.pos_save_success))
                activity.finish()
            }
        }
    }
}
