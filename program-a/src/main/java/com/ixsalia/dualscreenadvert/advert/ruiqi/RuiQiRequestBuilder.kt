/*
 * Builds the RuiQi ad request: a request id of current millis plus 19 random digits, the
 * advertiser's channelId and token, and a Device describing the presentation display and the
 * device identifiers. The context for device lookups comes from AdvertManager through
 * requireContext.
 */
package com.ixsalia.dualscreenadvert.advert.ruiqi

import com.ixsalia.dualscreenadvert.AdvertManager
import com.ixsalia.dualscreenadvert.entity.AdvertiserInfo
import com.ixsalia.dualscreenadvert.utils.DeviceInfo
import org.apache.commons.lang3.RandomStringUtils

/**
 * 锐奇广告请求构造器
 */
object RuiQiRequestBuilder {

    /**
     * 构建设备信息
     */
    private fun buildDevice(): Device? {
        val context = AdvertManager.newInstance().requireContext()
        val presentationDisplay = DeviceInfo.getPresentationDisplay(context)
        // Without a presentation display buildDevice returns null and the request is built with a
        // null device.
        if (presentationDisplay!=null){
            val displayWidth = presentationDisplay.width
            val displayHeight = presentationDisplay.height
            // Reports 60% of the display width, truncated, with the full height; e.g. a 1920x1080
            // display gives 1152x1080.
            val contentWidth = (displayWidth * 6 / 10.0).toInt()
            val screenSize = ScreenSize(contentWidth, displayHeight)
            val macAddress = DeviceInfo.getMacAddress(context)
            val androidId = DeviceInfo.getAndroidId(context)
            val imei = DeviceInfo.getImei(context)
            val udid = Udid(androidId,imei,macAddress)
            return Device(screenSize,udid)
        }
        return null
    }

    /**
     * 构建请求
     * @param advertiser 广告方
     */
    fun buildRequest(advertiser: AdvertiserInfo):RuiQiRequest{
        val device = buildDevice()
        // The request id is the current millis followed by RandomStringUtils.randomNumeric(19).
        return RuiQiRequest(System.currentTimeMillis().toString()+ RandomStringUtils.randomNumeric(19),
            advertiser.channelId,advertiser.token,device)
    }
}
