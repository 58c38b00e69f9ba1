/*
 * Builds the ad request body from several parts: a request id made of the clock and random digits,
 * the advertiser's channel and play interval, a fixed network pair, and a device block drawn from
 * the secondary display and cached identifiers.
 */
package com.ixsalia.dualscreenadvert.advert.jdmoemdia

import com.ixsalia.dualscreenadvert.AdvertManager
import com.ixsalia.dualscreenadvert.entity.AdvertiserInfo
import com.ixsalia.dualscreenadvert.network.request.Device
import com.ixsalia.dualscreenadvert.network.request.JdmomediaRequest
import com.ixsalia.dualscreenadvert.network.request.Network
import com.ixsalia.dualscreenadvert.network.request.ScreenSize
import com.ixsalia.dualscreenadvert.network.request.Udid
import com.ixsalia.dualscreenadvert.utils.DeviceInfo

import org.apache.commons.lang3.RandomStringUtils

object JdMomediaRequestFactory {

    private fun buildDevice(): Device? {
        val application = AdvertManager.newInstance().requireContext()
        val presentationDisplay = DeviceInfo.getPresentationDisplay(application)
        // With no presentation display no device block is built, and createRequest passes the null
        // on.
        if (presentationDisplay != null) {
            val width = presentationDisplay.width
            val height = presentationDisplay.height
            // 上报宽度取副屏宽度的 6/10
            val largeW = width * 6
            val smallW = largeW / 10
            val screenSize = ScreenSize(smallW, height)

            val cachedDeviceId = DeviceInfo.getCachedDeviceId()
            val androidId = DeviceInfo.getAndroidId(application)
            val imei = DeviceInfo.getImei(application)
            val udid = Udid(androidId, imei, cachedDeviceId)
            return Device(screenSize, udid)
        }
        return null
    }

    private fun buildNetwork(): Network {
        return Network("WIFI", "MOBILE")
    }

    fun createRequest(advertiser: AdvertiserInfo): JdmomediaRequest {
        val device = buildDevice()
        val network = buildNetwork()
        // The request id is the millisecond clock as decimal text followed by 19 random digits, so
        // a 13-digit clock gives a 32-character id.
        return JdmomediaRequest(System.currentTimeMillis().toString() + RandomStringUtils.randomNumeric(19), advertiser.channelId, device, network, advertiser.play_interval, 1)
    }
}
