/*
 * Background step of the upgrade. It sets network mode 1 and the synced-commodity-first flag, then
 * returns the result of a connection test; it runs on the IO scheduler.
 */
package com.ixsalia.main.onlineswitch

import com.ixsalia.db.PosSettings
import com.ixsalia.util.ToastUtil
import java.util.concurrent.Callable

internal object UpgradeCallable : Callable<Boolean> {

    override fun call(): Boolean {
        return upgrade()
    }

    private fun upgrade(): Boolean {
        // Both settings are written before the test, so they stay set when the test returns false.
        // The false branch of UpgradeSuccessConsumer then writes mode 0.
        PosSettings.getInstance().setPosNetworkMode(1)
        PosSettings.getInstance().setSyncedCommodityFirst(true)
        return ToastUtil.testNetworkConnection()
    }
}
