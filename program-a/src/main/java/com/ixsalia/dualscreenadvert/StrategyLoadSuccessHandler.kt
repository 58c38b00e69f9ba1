/*
 * Handles a strategy response: when result is true and data is present, it assigns the strategy to
 * the strategy manager, syncs the stored playDualScreenAdvert flag with ad_switch and sends
 * broadcasts. Assigning the strategy only sets the property; AdvertStrategyManager reads it when
 * start runs.
 */
package com.ixsalia.dualscreenadvert

import android.content.Intent
import com.ixsalia.dualscreenadvert.entity.AdvertStrategy
import com.ixsalia.dualscreenadvert.network.LqkAdvertNetWorkResponse
import com.ixsalia.dualscreenadvert.utils.AdvertPreferences
import com.ixsalia.log.TrackLogger
import io.reactivex.functions.Consumer

class StrategyLoadSuccessHandler(private val advertManager: AdvertManager) : Consumer<LqkAdvertNetWorkResponse<AdvertStrategy>> {

    override fun accept(advertStrategyLqkAdvertNetWorkResponse: LqkAdvertNetWorkResponse<AdvertStrategy>) {
        if (advertStrategyLqkAdvertNetWorkResponse.result) {
            val strategy = advertStrategyLqkAdvertNetWorkResponse.data
            if (strategy != null) {
                advertManager.strategyManager?.strategy = strategy
                // The stored flag defaults to true; only a change is saved and broadcast, so
                // ad_switch false against an unset flag sends one broadcast.
                if (AdvertPreferences.getBoolean2("playDualScreenAdvert", true, true) != strategy.ad_switch) {
                    AdvertPreferences.putBoolean2("playDualScreenAdvert", strategy.ad_switch, true)
                    val lqkDualScreenSwitchChange = Intent("change_dual_screen_advert_pay")
                    advertManager.context?.sendBroadcast(lqkDualScreenSwitchChange)
                }
                if (strategy.ad_switch) {
                    TrackLogger.trackInfoLog("loadAdvertStrategyPlay ad_switch", "请求图片")
                    val changeLoadStrategy = Intent("CHANGE_DUAL_SCREEN_LOAD_STRATEGY")
                    advertManager.context?.sendBroadcast(changeLoadStrategy)
                }
            }
        }
        // Logged for every response, including failed results and null data.
        TrackLogger.trackInfoLog(advertManager.TAG, "loadStrategy success:$advertStrategyLqkAdvertNetWorkResponse")
    }
}
