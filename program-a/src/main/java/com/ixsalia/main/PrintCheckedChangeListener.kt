/*
 * Tracks each print toggle and keeps two copies of its state in step: activity.mIsPrint for the
 * current screen, and the stored preference via setPrintEnabled.
 */
package com.ixsalia.main

import android.widget.CompoundButton
import com.ixsalia.basic.RootApplication
import com.ixsalia.track.util.TrackViewHelper

internal class PrintCheckedChangeListener(val activity: PosManagerActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        TrackViewHelper.trackViewOnCheckedChanged(buttonView, isChecked)
        activity.mIsPrint = isChecked
        RootApplication.getIxsaliaPreferenceManager().setPrintEnabled(isChecked)
    }
}
