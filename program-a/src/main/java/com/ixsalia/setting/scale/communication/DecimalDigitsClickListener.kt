/*
 * Click handler that opens the decimal digits dialog with the presenter's scale mode preselected.
 */
package com.ixsalia.setting.scale.communication

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class DecimalDigitsClickListener(private val activity: CommunicationScaleSettingActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        TrackViewHelper.trackViewOnClick(view)
        // The selection is zero-based while scaleMode is offset by one, so mode 1 selects item 0.
        activity.scaleWeightDecimalDigitsDialog.select = activity.mPresenter.scaleMode - 1
        activity.scaleWeightDecimalDigitsDialog.show()
    }
}
