/*
 * Runs one ad from this platform inside BaseAdvert's lifecycle. prepareShow fetches an ad and
 * passes a code-0 response to onAdvertResponse; any other outcome calls uploadAdvertiser. onShow
 * creates a PlayLog from that response, preload points the presentation at the ad and blocks for
 * its display time, and onPlayStart probes the first item's tracking URL and writes end time and
 * billing status into the play log. onPlayStart therefore needs playLog to be set already, as
 * onShow does. onDelay sends a periodic heartbeat, and advertKey and extraInfo both read the first
 * payload item.
 */
package com.ixsalia.dualscreenadvert.advert.pxb

import android.content.Context
import com.ixsalia.dualscreenadvert.AdvertManager
import com.ixsalia.dualscreenadvert.advert.AdvertType
import com.ixsalia.dualscreenadvert.advert.BaseAdvert
import com.ixsalia.dualscreenadvert.advert.BizPlayLogStatus
import com.ixsalia.dualscreenadvert.entity.AdvertResponse
import com.ixsalia.dualscreenadvert.entity.AdvertiserInfo
import com.ixsalia.dualscreenadvert.room.entity.PlayLog
import com.ixsalia.dualscreenadvert.utils.LogUtils
import com.ixsalia.print.dualscreen.DualScreenPresentation
import java.util.concurrent.TimeUnit

/**
 * 页小宝广告实现
 */
class PxbAdvert(context: Context, advertiserInfo: AdvertiserInfo) : BaseAdvert<PingXiaoBaoAdResponse>(context, advertiserInfo) {

    /**
     * Tries up to three times and stops at the first status below 400; an exception counts as 500.
     * Example: 503, exception, 200 returns 200, while three failures return the last status.
     */
    private fun probeUrlStatus(url: String): Int {
        var status = 200
        for (t in 3 downTo 1) {
            status = 500
            try {
                status = api.getUrl(url).execute().code()
            } catch (e: Exception) {
            }
            if (status < 400) break
        }
        return status
    }

    /**
     * The elapsed time is taken modulo one hour, so the heartbeat goes out only in the first 120 s
     * of each hour after `time`. Example: 1 h 1 m 30 s gives 90 s and sends; 1 h 5 m gives 300 s
     * and returns.
     */
    override fun onDelay(time: Long) {
        //每小时传一次即可
        val elapsedTime = (System.currentTimeMillis() - time) % (3600 * 1000)
        if (elapsedTime > 120 * 1000) {
            return
        }
        // The body is built first because buildAdUrl signs this exact string, which is then
        // posted.
        val payload = PingXiaoBaoRequests.buildHeartRequestBody(advertiser)
        val url = PingXiaoBaoRequests.buildAdUrl(advertiser, payload, findUrlByName("heartUrl"))
        val call = api.postPayloadForm(url, payload)
        try {
            val execute = call.execute()
            LogUtils.debug("$platformName deviceHeart--response:${execute.body()}")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    override fun preload() {
        advertResponse?.t?.payload?.also {
            // The response's type code for video is "VDO", unlike the "VOD" sent in requests; an
            // empty payload maps to UNKNOWN.
            when (it.firstOrNull()?.type) {
                "VDO" -> AdvertType.VIDEO
                "IMG" -> AdvertType.IMAGE
                else -> AdvertType.UNKNOWN
            }.also {
                DualScreenPresentation.getReference()?.controller?.setSource(advertKey, it.type)
            }
            // Blocks the calling thread until the display time has passed.
            waitForDisplay()
        }
    }

    override fun onPlayEnd() {

    }

    override fun onBeforeShow() {

    }

    override fun onPlayStart() {
        val advertResponse = advertResponse
        val payload: List<PingXiaoBaoResultData>? = advertResponse?.t?.payload
        payload?.run {
            if (isNotEmpty()) {
                // Only the first payload item's tracking URL is probed.
                val track = payload[0].track_url
                var publishRestult = BizPlayLogStatus.NORMAL.status
                var httpStatucCode = probeUrlStatus(track)
                LogUtils.debug(
                    String.format(
                        "$platformName 播放结束回调:requestId:%s,callbackStartPlay,httpStatucCode:%d,url:%s\n",
                        extraInfo,
                        httpStatucCode,
                        track
                    )
                )

                // 408 maps to BILL_OUT_TIME and any other code of 400 or above to BILL_FAIL.
                // Because the probe reports exceptions as 500, network errors end as BILL_FAIL.
                if (httpStatucCode >= 400) {
                    if (httpStatucCode==408){
                        publishRestult=BizPlayLogStatus.BILL_OUT_TIME.status
                    } else {
                        publishRestult = BizPlayLogStatus.BILL_FAIL.status
                    }
                }
                // Throws if onShow has not set playLog; gmtEnd is in epoch seconds.
                playLog = playLog!!.copy(gmtEnd = (System.currentTimeMillis() / 1000).toInt(),bizStatus = publishRestult )
            }
        }
    }

    override fun prepareShow() {

        // The body must exist before the URL, because the URL's signature covers it.
        val body = PingXiaoBaoRequests.buildAdRequestBody(advertiser)
        LogUtils.debug("$platformName 获取广告requset$body")
        val realRequestUrl = PingXiaoBaoRequests.buildAdUrl(
            advertiser, body,
            findUrlByName("getAd")
        )
        try {
            val result = api.postPingXiaoBaoForm(realRequestUrl, body).execute()
            LogUtils.debug("$platformName 获取广告response:$result")
            if (result.isSuccessful) {
                val adInfo: PingXiaoBaoAdResponse? = result.body()
                LogUtils.debug("$platformName 获取广告body:$adInfo")
                // A null body, a nonzero code, a non-2xx status and any exception all end in
                // uploadAdvertiser.
                if (null != adInfo && 0 == adInfo.code) {
                    onAdvertResponse(AdvertResponse<PingXiaoBaoAdResponse>(advertiser, adInfo))
                } else {
                    uploadAdvertiser()
                }
            } else {
                uploadAdvertiser()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            uploadAdvertiser()
        }
    }

    override fun onShow() {
        // Throws if no response has been received.
        val advertResponse = advertResponse!!
        advertResponse.run {
            val advertiser = advertiser
            val currentTimeMillis = System.currentTimeMillis()
            // The log starts as BILL_NONE with the start time in epoch seconds; one argument is
            // the current milliseconds followed by 19 random digits.
            this@PxbAdvert.playLog = (
                PlayLog(
                    currentTimeMillis,
                    AdvertManager.newInstance().userPhone,
                    extraInfo,
                    advertiser.platform_id,
                    (currentTimeMillis / 1000).toInt(), 0,
                    advertKey,
                    System.currentTimeMillis().toString() + org.apache.commons.lang3.RandomStringUtils.randomNumeric(19),
                    showLimit,
                    BizPlayLogStatus.BILL_NONE.status,
                    0
                )
            )
        }

    }

    /**
     * The first payload item's URL, or an empty string for a null or empty payload; throws if no
     * response is held.
     */
    override val advertKey: String
        get() {
            val advertResponse = advertResponse
            val payload: List<PingXiaoBaoResultData>? = advertResponse!!.t?.payload
            if (!payload.isNullOrEmpty()) {
                val payload2 = payload[0]
                return payload2.url
            }
            return ""
        }


    override val extraInfo: String
        get() {
            // The base value is computed and discarded.
            super.extraInfo
            val advertResponse = advertResponse!!
            val payload: List<PingXiaoBaoResultData>? = advertResponse.t?.payload
            if (!payload.isNullOrEmpty()) {
                val payload2 = payload[0]
                return payload2.ad_id.toString()
            }
            return ""
        }

    /**
     * 等待广告播放完成再关闭广告
     */
    fun waitForDisplay() {
        // An image waits for the first item's showTime in seconds, a video waits a fixed 32 s, and
        // anything else or no payload waits 15 s.
        var waitTime = 15
        advertResponse?.t?.payload?.let{
            waitTime = when (it.firstOrNull()?.type) {
                "IMG" -> it[0].showTime
                "VDO" -> 32
                else -> 15
            }
        }
        TimeUnit.SECONDS.sleep(waitTime.toLong())
    }

    /**
     * Sends the same request as prepareShow but keeps no response. It waits for the display time
     * only after an HTTP success, even when the code is nonzero; HTTP failure or an exception
     * returns false at once.
     */
    override fun test(): Boolean {
        val body = PingXiaoBaoRequests.buildAdRequestBody(advertiser)
        LogUtils.debug("$platformName test广告requset$body")
        val realRequestUrl = PingXiaoBaoRequests.buildAdUrl(
            advertiser, body,
            findUrlByName("getAd")
        )
        try {
            val result = api.postPingXiaoBaoForm(realRequestUrl, body).execute()
            LogUtils.debug("$platformName test获取广告response:$result")
            if (result.isSuccessful) {
                val adInfo: PingXiaoBaoAdResponse? = result.body()
                LogUtils.debug("$platformName test获取广告body:$adInfo")
                val success = adInfo != null && adInfo.code == 0
                waitForDisplay()
                return success
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

}
