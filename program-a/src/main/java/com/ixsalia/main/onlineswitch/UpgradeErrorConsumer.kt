/*
 * Error path of the upgrade subscription. It reports the throwable, shows the network-check
 * failure message and brings the switch button back by clearing the loading state.
 */
package com.ixsalia.main.onlineswitch

import com.ixsalia.db.R
import com.ixsalia.log.TrackLogger
import com.ixsalia.util.toast.ToastUtils
import io.reactivex.functions.Consumer

internal class UpgradeErrorConsumer(private val dialog: SwitchOnlineDialog) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        TrackLogger.reportException(t)
        ToastUtils.showStringRes(R.string.open_fail_to_check_network)
        dialog.updateLoadingState(false)
    }
}
