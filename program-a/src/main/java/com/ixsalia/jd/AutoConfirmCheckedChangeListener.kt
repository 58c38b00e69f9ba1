package com.ixsalia.jd

import android.widget.CompoundButton
import com.ixsalia.db.LQKConfiguration
import com.ixsalia.track.util.TrackViewHelper

/**
 * The auto-confirm switch of the JD screen: each toggle is saved at once as the setting that
 * decides whether new JD orders are accepted automatically.
 */
internal object AutoConfirmCheckedChangeListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        TrackViewHelper.trackViewOnCheckedChanged(buttonView, isChecked)
        LQKConfiguration.getInstance().setAutoConfirm(isChecked)
    }
}
