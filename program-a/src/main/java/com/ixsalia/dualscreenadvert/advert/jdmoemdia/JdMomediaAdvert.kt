/*
 * Runs one ad slot for a single ad network. prepareShow requests an ad and passes a code-0 reply
 * to onAdvertResponse. preload sends the material URL and media kind to the secondary-screen
 * controller, then blocks for the show time, and onShow opens a PlayLog. Each of the three
 * playback hooks fires the tracking URLs stored at one index of ad_tracking, trying each URL up to
 * three times, and onPlayEnd also closes the PlayLog with a billing status. The hooks share state
 * through the inherited advertResponse and playLog, and onDelay sends a signed heartbeat.
 */
package com.ixsalia.dualscreenadvert.advert.jdmoemdia

import android.annotation.SuppressLint
import android.content.Context

import com.aliyun.android.util.MD5Util
import com.ixsalia.dualscreenadvert.AdvertManager
import com.ixsalia.dualscreenadvert.advert.AdvertType
import com.ixsalia.dualscreenadvert.advert.BaseAdvert
import com.ixsalia.dualscreenadvert.advert.BizPlayLogStatus
import com.ixsalia.dualscreenadvert.entity.AdvertResponse
import com.ixsalia.dualscreenadvert.entity.AdvertiserInfo
import com.ixsalia.dualscreenadvert.network.request.JdHeartRequest
import com.ixsalia.dualscreenadvert.room.entity.PlayLog
import com.ixsalia.dualscreenadvert.utils.DeviceInfo
import com.ixsalia.dualscreenadvert.utils.LogUtils
import com.ixsalia.print.dualscreen.DualScreenPresentation

import java.util.concurrent.TimeUnit

class JdMomediaAdvert(context: Context, advertiser: AdvertiserInfo) : BaseAdvert<JdMomediaAdResponse<JdMomediaResultData>>(context, advertiser) {
    /**
     * Byte encoding used for both MD5 inputs in the heartbeat signature.
     */
    private val CHARSET = Charsets.UTF_8
    /**
     * 计费通知地址：取 ad_tracking 中下标为 type 的回调地址列表，没有时返回空列表
     */
    private fun getTrackingUrls(resultData: JdMomediaResultData, type: Int): List<String> {
        val adTrackings = resultData.ad_tracking
        // ad_tracking holds one URL list per callback kind, chosen by position. A null outer list,
        // an empty one, or an index past its end all give an empty list, so the caller sends
        // nothing.
        return if (adTrackings != null && adTrackings.isNotEmpty()) {
            adTrackings.getOrNull(type) ?: ArrayList()
        } else ArrayList()
    }

    /**
     * 付费回调重试3次
     */
    private fun fetchStatusCode(url: String): Int {
        var code: Int
        var i = 3
        do {
            // code is reset to 500 before each try, so a thrown exception counts as a failed try
            // with status 500.
            code = 500
            try {
                code = api.getUrl(url).execute().code()
            } catch (e: Exception) {
            }
            // Any status below 400 ends the retries at once; otherwise the last try's code is
            // returned. For example, 503, 503, 200 returns 200 on the third try, while three
            // exceptions return 500.
            if (code < 400) {
                return code
            }
        } while (--i > 0)
        return code
    }

    /**
     * 心跳上报，sign = md5(md5(channelId + token) + 时间戳)
     */
    @SuppressLint("DefaultLocale")
    override fun onDelay(delay: Long) {
        val channelId = advertiser.channelId
        // Unix seconds; the same value goes into the sign, the query string and the request body.
        val currentSecond = System.currentTimeMillis() / 1000
        var sign: String
        // First round: lowercase hex MD5 of channelId followed by token, with the seconds appended
        // as decimal text.
        sign = MD5Util.getMD5String((channelId + advertiser.token).toByteArray(CHARSET))
                .lowercase() + currentSecond.toString()
        // The second round hashes that string again, giving sign = md5(md5(channelId + token) +
        // seconds), both in lowercase.
        sign = MD5Util.getMD5String(sign.toByteArray(CHARSET)).lowercase()
        val heartUrl: String = findUrlByName("heartUrl") + "?appid=" + channelId + "&timestamp=" + currentSecond + "&sign=" + sign
        // Heartbeat failures are only printed; nothing is retried or passed up.
        try {
            val response = api.requestJdHeartbeat(heartUrl, JdHeartRequest(DeviceInfo.getCachedDeviceId(), currentSecond.toString())).execute()
            LogUtils.debug("$platformName deviceHeart--response:$response")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun preload() {
        val material = advertResponse?.t?.data?.material;
        // A missing material or type counts as an image; any other type string maps to UNKNOWN.
        val type = material?.type ?: "IMAGE"
        val source: AdvertType = when (type) {
            "VIDEO" -> AdvertType.VIDEO
            "IMAGE" -> AdvertType.IMAGE
            else -> AdvertType.UNKNOWN
        }
        // The source is keyed by advertKey, the material URL. If there is no presentation or
        // controller the call is skipped, but the wait below still happens.
        DualScreenPresentation.getReference()?.controller?.setSource(advertKey, source.type)
        // Blocks the calling thread for the material's show time before preload returns.
        waitForShowTime()
    }

    /**
     * 计费回调 type=2
     */
    override fun onPlayEnd() {
        advertResponse?.t?.data?.let { responseData ->
            val list = getTrackingUrls(responseData, 2)
            LogUtils.debug("$platformName 计费回调:$list")
            // Starts as NORMAL and only ever moves to a failure status. With several URLs the last
            // failing one decides, so 408 then 500 ends as BILL_FAIL.
            var status = BizPlayLogStatus.NORMAL.status
            list.forEach {
                val code = fetchStatusCode(it)
                val content = String.format(
                        platformName + " 计费回调:" +
                                "requestId:%s," +
                                "callbackStartPlay," +
                                "httpStatucCode:%d," +
                                "url:%s\n",
                        responseData.request_id,
                        code,
                        it
                )
                LogUtils.debug(content)

                if (code >= 400) {
                    // 408 is kept apart as BILL_OUT_TIME; every other code of 400 or above,
                    // including the 500 that stands for an exception, becomes BILL_FAIL.
                    status = if (code == 408) BizPlayLogStatus.BILL_OUT_TIME.status else BizPlayLogStatus.BILL_FAIL.status
                }
            }
            // playLog must already be set, normally by onShow, or the !! throws. The copy stamps
            // the end time in seconds and the final status; when advertResponse has no data this
            // whole block is skipped and the log keeps its start values.
            playLog = playLog!!.copy(
                    gmtEnd = (System.currentTimeMillis() / 1000).toInt(),
                    bizStatus = status
            )
        }
    }

    /**
     * 结束播放回调 type=1
     */
    override fun onPlayStart() {
        advertResponse?.t?.data?.let {
            // Fires the list at index 1; the codes are only logged and do not touch playLog.
            val urls = getTrackingUrls(it, 1);
            LogUtils.debug("$platformName 结束播放回调:$urls")
            for (url in urls) {
                val code = fetchStatusCode(url)
                val content = String.format(
                        platformName + " 结束播放回调:" +
                                "requestId:%s," +
                                "callbackStartPlay," +
                                "httpStatucCode:%d," +
                                "url:%s\n",
                        it.request_id,
                        code,
                        url
                )
                LogUtils.debug(content)
            }
        }

    }

    /**
     * 开始播放回调 type=0
     */
    override fun onBeforeShow() {
        advertResponse?.t?.data?.let {
            // Fires the list at index 0; as in onPlayStart, the codes are only logged.
            val urls = getTrackingUrls(it, 0);
            LogUtils.debug("$platformName 开始播放回调:$urls")
            for (url in urls) {
                val code = fetchStatusCode(url)
                val content = String.format(
                        platformName + " 开始播放回调:" +
                                "requestId:%s," +
                                "callbackStartPlay," +
                                "httpStatucCode:%d," +
                                "url:%s\n",
                        it.request_id,
                        code,
                        url
                )
                LogUtils.debug(content)
            }
        }
    }

    override fun prepareShow() {
        try {
            val request = JdMomediaRequestFactory.createRequest(advertiser)
            LogUtils.debug("$platformName 获取广告requset$request")
            val response = api.requestJdMomediaAd(findUrlByName("getAd"), request).execute()
            LogUtils.debug("$platformName 获取广告response:$response")
            // Any miss (HTTP error, null body, nonzero code or exception) ends in
            // uploadAdvertiser. Only a code-0 body reaches onAdvertResponse, paired with this
            // advertiser.
            if (response.isSuccessful()) {
                val body = response.body() as JdMomediaAdResponse<JdMomediaResultData>?
                LogUtils.debug("$platformName 获取广告body:$body")
                if (body != null && body.code == 0) {
                    this.onAdvertResponse(AdvertResponse(advertiser, body))
                } else {
                    this.uploadAdvertiser()
                }
            } else {
                this.uploadAdvertiser()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            this.uploadAdvertiser()
        }
    }

    override val advertKey: String get() {
        // Requires advertResponse to be set; an ad with no material URL gives an empty key.
        return advertResponse!!.t.data?.material?.url ?: ""
    }

    override fun onShow() {
        val advertiser: AdvertiserInfo = advertResponse!!.advertiser
        val response: JdMomediaAdResponse<JdMomediaResultData> = advertResponse!!.t
        // One millisecond reading feeds both the first PlayLog field and the start time in whole
        // seconds; for example, 12345 ms becomes 12 s. The log starts as BILL_NONE until onPlayEnd
        // sets the outcome.
        val nows = System.currentTimeMillis()
        playLog = PlayLog(
                nows,
                AdvertManager.newInstance().userPhone,
                "",
                advertiser.platform_id,
                (nows / 1000).toInt(),
                0,
                response.data?.material?.url ?: "",
                response.data?.request_id ?: "",
                showLimit,
                BizPlayLogStatus.BILL_NONE.status,
                0
        )
    }

    /**
     * 广告展示时长等待
     */
    fun waitForShowTime() {
        // The 15 seconds apply only when there is no response, data or material; otherwise
        // MaterialEntry's show_time is used, taken from JSON or the entry's default.
        val showTime = advertResponse?.t?.data?.material?.show_time ?: 15
        // Blocking sleep; an InterruptedException propagates to the caller.
        TimeUnit.SECONDS.sleep(showTime.toLong())
    }

    override fun test(): Boolean {
        // Sends a fresh request without storing it; the result is true only for an HTTP success
        // with a code-0 body.
        var test = false
        try {
            val request = JdMomediaRequestFactory.createRequest(advertiser)
            LogUtils.debug("$platformName test获取广告requset$request")
            val response = api.requestJdMomediaAd(findUrlByName("getAd"), request).execute()
            LogUtils.debug("$platformName test获取广告response:$response")
            if (response.isSuccessful) {
                val body: JdMomediaAdResponse<JdMomediaResultData>? = response.body()
                LogUtils.debug("$platformName test获取广告body:$body")
                val success = body != null && body.code == 0
                // Waits whenever HTTP succeeded, even if the body failed. test never sets
                // advertResponse, so this wait uses the 15-second default unless an earlier ad is
                // still stored.
                waitForShowTime()
                test = success
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return test
    }
}
