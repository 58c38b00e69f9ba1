/*
 * Click handler that binds the decimals dialog to a text view carried in the clicked view's tag,
 * then shows it.
 */
package com.ixsalia.setting.scale.communication

import android.view.View
import android.widget.TextView
import com.ixsalia.track.util.TrackViewHelper

internal class DecimalsSelectClickListener(val activity: CommunicationScaleSettingActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        TrackViewHelper.trackViewOnClick(view)
        // The unchecked cast throws if the tag is anything other than a TextView, null included.
        activity.decimalsSelectDialog.bindTextView(view.tag as TextView, activity.selectWeightConversionIndex)
        activity.decimalsSelectDialog.show()
    }
}
