/*
 * Fetches ads from a remote ad API, shows them on the dual-screen presentation and reports
 * tracking and billing callbacks. prepareShow requests an ad and passes a successful body to
 * onAdvertResponse; any failure goes to uploadAdvertiser, which then sleeps 15 seconds. onShow
 * creates the PlayLog, preload pushes the material to the presentation controller and blocks for
 * the ad duration, and onPlayEnd calls the win notice urls and writes the end time and billing
 * status into that log. Each network call is synchronous through execute, so these methods block
 * their calling thread, and onPlayEnd needs playLog to be set first, as onShow does.
 */
package com.ixsalia.dualscreenadvert.advert.request

import android.content.Context
import com.ixsalia.dualscreenadvert.AdvertManager
import com.ixsalia.dualscreenadvert.advert.AdvertType
import com.ixsalia.dualscreenadvert.advert.BaseAdvert
import com.ixsalia.dualscreenadvert.advert.BizPlayLogStatus
import com.ixsalia.dualscreenadvert.entity.AdvertResponse
import com.ixsalia.dualscreenadvert.entity.AdvertiserInfo
import com.ixsalia.dualscreenadvert.room.entity.PlayLog
import com.ixsalia.print.dualscreen.DualScreenPresentation
import com.ixsalia.util.log.AppLogger
import java.io.IOException
import java.util.concurrent.TimeUnit

class ZmAdvertPlayer(
    context: Context, advertiserInfo: AdvertiserInfo
) : BaseAdvert<ZmtAPIV3.ZmAdResponse>(
    context, advertiserInfo
) {

    // Play tracking callbacks are only sent while this is set.
    private var playing = false

    /**
     * Returns url index 0 of the first tracking entry whose trackingEvent equals type. Returns
     * null when the list is null or empty, or when no entry matches.
     */
    private fun findTrackingUrl(response: ZmtAPIV3.ZmAdResponse, type: String): String? {
        val trackingList = response.adTrackingList
        if (!trackingList.isNullOrEmpty()) {
            for (tracking in trackingList) {
                if (type == tracking.trackingEvent) {
                    return tracking.getTrackingUrl(0)
                }
            }
        }
        return null
    }

    // Calls the url up to three times until it answers with a status below 400.
    private fun callTrackingUrl(url: String): Int {
        var statusCode = 200
        // Makes up to three attempts and returns as soon as a code is below 400. Otherwise it
        // returns the last code: for example 503, 500, 404 returns 404 after the third try.
        for (i in 3 downTo 1) {
            try {
                statusCode = api.getUrl(url).execute().code()
            } catch (e: Exception) {
                // Any exception is treated as 500, so it is retried like a server error.
                statusCode = 500
            }
            if (statusCode < 400) {
                return statusCode
            }
        }
        return statusCode
    }

    override fun preload() {
        // A missing response or creativeType defaults to 1, which is an image. A value of 2 is a
        // video, and any other value maps to UNKNOWN.
        val mediaType = when (advertResponse?.t?.creativeType ?: 1) {
            1 -> {
                AdvertType.IMAGE
            }
            2 -> {
                AdvertType.VIDEO
            }
            else -> {
                AdvertType.UNKNOWN
            }
        }

        DualScreenPresentation.getReference()?.getController()?.setSource(advertKey, mediaType.type)
        // Blocks for the ad duration, so preload only returns after the display time has passed.
        waitForDuration()
    }

    override fun onPlayEnd() {
        val response = advertResponse!!.t
        response.apply {
            winNoticeUrlList?.apply {
                if (!this.isNullOrEmpty()) {
                    // Each failing url overwrites the status, and a later success does not reset
                    // it. For example, urls answering 408 then 200 give BILL_OUT_TIME, and 408
                    // then 500 give BILL_FAIL.
                    var bizPlayLogStatus = BizPlayLogStatus.NORMAL.status
                    for (url in this) {
                        AppLogger.debug(
                            "ZmAdvertPlayerService", "$platformName 开始计费回调:$url"
                        )
                        val callResult = callTrackingUrl(url)
                        AppLogger.debug(
                            "ZmAdvertPlayerService",
                            "$platformName 开始计费回调:requestId:%s,callbackBilling,httpStatusCode:%d,winNoticeUrl:%s\n",
                            requestId,
                            callResult,
                            url
                        )
                        if (callResult >= 400) {
                            bizPlayLogStatus = when (callResult) {
                                408 -> BizPlayLogStatus.BILL_OUT_TIME.status
                                else -> BizPlayLogStatus.BILL_FAIL.status
                            }
                        }
                    }
                    // playLog is updated only when winNoticeUrlList is non-empty; otherwise it
                    // keeps gmtEnd 0 and the status set in onShow. gmtEnd is epoch seconds
                    // truncated to Int.
                    playLog = playLog!!.copy(
                        gmtEnd = (System.currentTimeMillis() / 1000).toInt(),
                        bizStatus = bizPlayLogStatus
                    )
                }
            }
        }
    }

    override fun onPlayStart() {
        if (playing) {
            val response = advertResponse!!.t
            // Uses tracking event "1". When no url matches, null is logged and no call is made.
            findTrackingUrl(response, "1").run {
                val toMonitorUrl = this
                AppLogger.debug(
                    "ZmAdvertPlayerService", "$platformName 结束播放回调:$toMonitorUrl"
                )
                toMonitorUrl?.apply {
                    val callResult = callTrackingUrl(this)
                    AppLogger.debug(
                        "ZmAdvertPlayerService",
                        "$platformName 结束播放回调:requestId:%s,callbackStartPlay,httpStatucCode:%d,url:%s\n",
                        response.requestId,
                        callResult,
                        this
                    )
                }
            }
        }
    }

    override fun onBeforeShow() {
        if (playing) {
            val response = advertResponse!!.t
            // Same flow as onPlayStart, but for tracking event "0".
            findTrackingUrl(response, "0").run {
                val toMonitorUrl = this
                AppLogger.debug(
                    "ZmAdvertPlayerService", "$platformName 开始播放回调:$toMonitorUrl"
                )
                toMonitorUrl?.apply {
                    val callResult = callTrackingUrl(this)
                    AppLogger.debug(
                        "ZmAdvertPlayerService",
                        "$platformName 开始播放回调response:requestId:%s,callbackStartPlay,httpStatucCode:%d,url:%s\n",
                        response.requestId,
                        callResult,
                        this
                    )
                }
            }
        }
    }

    override fun prepareShow() {
        try {
            val request = AdRequestFactory.buildRequest(this.advertiser)
            AppLogger.debug(
                "ZmAdvertPlayerService", "$platformName 获取广告requset$request"
            )
            val response =
                api.requestZmAd(findUrlByName("getAd"), request).execute()
            AppLogger.debug("ZmAdvertPlayerService", "$platformName 获取广告response:$response")
            if (response.isSuccessful) {
                val body = response.body()
                AppLogger.debug("ZmAdvertPlayerService", "$platformName 获取广告body:$body")
                // Only errorCode 0 counts as success. A null body, a non-zero code, an HTTP
                // failure or an IOException all go to uploadAdvertiser. Other exception types are
                // not caught here.
                if (body != null && body.errorCode == 0) {
                    onAdvertResponse(AdvertResponse(advertiser, body))
                } else {
                    uploadAdvertiser()
                }
            } else {
                uploadAdvertiser()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            uploadAdvertiser()
        }
    }

    /**
     * Throws if no response has been received yet; preload passes this value to setSource as the
     * source key.
     */
    override val advertKey: String
        get() = advertResponse!!.t.materialSrc

    override fun onShow() {
        val advertiser: AdvertiserInfo = advertResponse!!.advertiser
        val response = advertResponse!!.t
        val currentTimeMillis = System.currentTimeMillis()
        // The start millis serve as both the first field and, divided by 1000, the start time in
        // seconds. The end time stays 0 and the status stays BILL_NONE until onPlayEnd changes
        // them.
        playLog = PlayLog(
            currentTimeMillis,
            AdvertManager.newInstance().userPhone,
            "",
            advertiser.platform_id,
            (currentTimeMillis / 1000).toInt(),
            0,
            response.materialSrc,
            response.requestId,
            showLimit,
            BizPlayLogStatus.BILL_NONE.status,
            0
        )
    }

    fun waitForDuration() {
        // Falls back to 15 seconds when there is no response or no duration.
        val duration = advertResponse?.t?.duration ?: 15
        TimeUnit.SECONDS.sleep(duration.toLong())
    }

    /**
     * Ignores the requested delay; pacing comes from the sleeps in waitForDuration and
     * uploadAdvertiser.
     */
    override fun onDelay(millis: Long) {}

    override fun uploadAdvertiser() {
        super.uploadAdvertiser()
        // The fixed 15-second sleep runs after every failed fetch in prepareShow, which spaces out
        // the next request.
        TimeUnit.SECONDS.sleep(15)
    }

    override fun test(): Boolean {
        try {
            // Sends the same request as prepareShow but stores nothing. On success it sleeps for
            // the current duration, taken from advertResponse or 15 seconds, and then returns
            // true.
            val request = AdRequestFactory.buildRequest(this.advertiser)
            AppLogger.debug(
                "ZmAdvertPlayerService", "$platformName test获取广告requset$request"
            )
            val response =
                api.requestZmAd(findUrlByName("getAd"), request).execute()
            AppLogger.debug("ZmAdvertPlayerService", "$platformName test获取广告response:$response")
            if (response.isSuccessful) {
                val body = response.body()
                AppLogger.debug("ZmAdvertPlayerService", "$platformName test获取广告body:$body")
                if (body != null && body.errorCode == 0) {
                    waitForDuration()
                    return true
                } else {
                    return false
                }
            } else {
                return false
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }
    }
}
