/*
 * Click handler that reads the stored scale product range from PosSettings and uses it as the
 * dialog's preselected item before showing it.
 */
package com.ixsalia.setting.scale.communication

import android.view.View
import com.ixsalia.db.PosSettings
import com.ixsalia.track.util.TrackViewHelper

internal class ProductRangeClickListener(private val activity: CommunicationScaleSettingActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        TrackViewHelper.trackViewOnClick(view)
        // The stored setting is used directly as the index, with no list lookup or range check.
        val posstion = PosSettings.getInstance().scaleProductRange
        activity.scaleProductRangeDialog.select = posstion
        activity.scaleProductRangeDialog.show()
    }
}
