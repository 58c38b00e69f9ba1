/*
 * Implements the strategy manager's callbacks by building an advert through
 * AdvertManager.createAdvert on each call, but only while DualScreenUtils reports the dual screen
 * enabled; otherwise play and stop do nothing and canPlay answers false. startTimer delegates to
 * experienceBusiness without that check.
 */
package com.ixsalia.dualscreenadvert

import android.content.Context
import com.ixsalia.dualscreenadvert.entity.AdvertiserInfo
import com.ixsalia.dualscreenadvert.utils.DualScreenUtils

class ContextAdvertListener(private val advertManager: AdvertManager, private val context: Context) : AdvertStrategyManager.AdvertStrategyListener {

    override fun play(advertiser: AdvertiserInfo, time: Long) {
        if (DualScreenUtils.isDualScreenEnabled(context)) {
            val finalAdvert = advertManager.createAdvert(advertiser)
            finalAdvert?.onDelay(time)
        }
    }

    @Throws(InterruptedException::class)
    override fun stop(advertiser: AdvertiserInfo) {
        if (DualScreenUtils.isDualScreenEnabled(context)) {
            val finalAdvert = advertManager.createAdvert(advertiser)
            finalAdvert?.prepareShow()
        }
    }

    override fun startTimer() {
        advertManager.experienceBusiness?.startTimerTask()
    }

    override fun canPlay(advertiserInfo: AdvertiserInfo): Boolean {
        if (DualScreenUtils.isDualScreenEnabled(context)) {
            val finalAdvert = advertManager.createAdvert(advertiserInfo)
            // A null advert from createAdvert counts as not playable.
            return finalAdvert?.test() ?: false
        }
        return false
    }
}
