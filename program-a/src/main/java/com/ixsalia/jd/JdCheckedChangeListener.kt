/*
 * Singleton listener that reports each check change to TrackViewHelper, then hands the new state
 * to LQKConfiguration's setJdSwitchChecked.
 */
package com.ixsalia.jd

import android.widget.CompoundButton
import com.ixsalia.db.LQKConfiguration
import com.ixsalia.track.util.TrackViewHelper

internal object JdCheckedChangeListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        TrackViewHelper.trackViewOnCheckedChanged(buttonView, isChecked)
        LQKConfiguration.getInstance().setJdSwitchChecked(isChecked)
    }
}
