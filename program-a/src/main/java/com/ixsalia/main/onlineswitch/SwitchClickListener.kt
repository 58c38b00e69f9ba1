/*
 * Click handler for the switch-online button: it tracks the click and ignores it while an upgrade
 * runs; otherwise it shows the loading state and starts the upgrade.
 */
package com.ixsalia.main.onlineswitch

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class SwitchClickListener(private val dialog: SwitchOnlineDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        // The guard stops repeated taps from starting a second upgrade before a consumer resets
        // the flag.
        if (dialog.isUpgrading) {
            return
        }
        // The loading state is set first, so isUpgrading is already true before any async work
        // begins.
        dialog.updateLoadingState(true)
        dialog.upgradeNetworkMode()
    }

}
