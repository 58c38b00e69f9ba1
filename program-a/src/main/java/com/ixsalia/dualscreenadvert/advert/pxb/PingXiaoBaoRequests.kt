/*
 * Builds the signed request URL and the JSON bodies for this ad platform's ad fetch and device
 * heartbeat. The two body builders read location from AdvertManager's device entity, map the
 * advertiser's show type to "IMG" or "VOD", and serialize a request object with MoshiUtils.
 * buildAdUrl then takes that JSON string as the payload and signs it with an MD5 over a query
 * string that also carries the advertiser token. The body must therefore be built before the URL,
 * and the same string must be sent unchanged as the request body.
 */
package com.ixsalia.dualscreenadvert.advert.pxb

import android.content.Context
import android.view.Display
import com.ixsalia.dualscreenadvert.AdvertManager
import com.ixsalia.dualscreenadvert.advert.AdvertType
import com.ixsalia.dualscreenadvert.entity.AdvertiserInfo
import com.ixsalia.dualscreenadvert.utils.DeviceInfo
import com.ixsalia.util.toast.MoshiUtils
import com.ixsalia.util.toast.StringUtils
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Date

object PingXiaoBaoRequests {

    private var urlTemplate = "%s?appid=%s&sequence=%s&timestamp=%s&uuid=%s&version=%s&sign=%s"


    fun buildAdUrl(advertiser: AdvertiserInfo, payload: String, URL_AD: String): String {
        // One millisecond reading serves as both sequence and timestamp, so the signed string and
        // the URL always carry the same value for both.
        val seq = System.currentTimeMillis()
        val version = "1.8"
        // The keys are in alphabetical order; appkey (the token) and payload are covered by the
        // signature but are not themselves placed in the URL.
        val rawSign = String.format(
            "appid=%s&appkey=%s&payload=%s&sequence=%s&timestamp=%s&uuid=%s&version=%s", advertiser.channelId,
            advertiser.token,
            payload,
            seq, seq,
            DeviceInfo.getCachedDeviceId(), version
        )
        // Lowercase hex of the MD5 digest, always 32 characters.
        val sign = md5Hex(rawSign)
        val url = String.format(
            urlTemplate, URL_AD, advertiser.channelId,
            seq, seq, DeviceInfo.getCachedDeviceId(),
            version, sign
        )
        return url
    }


    fun buildAdRequestBody(advertiser: AdvertiserInfo): String {
        val entity = AdvertManager.newInstance().requireDeviceEntity()

        var latitude = 0.0
        var longitude = 0.0
        try {
            latitude = entity.latitude.toDouble()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            longitude = entity.longitude.toDouble()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        //选的链接只有视频和图片
        var showType = "IMG"
        if (advertiser.ad_show_type == AdvertType.IMAGE.type) {
            showType = "IMG"
        } else if (advertiser.ad_show_type == AdvertType.VIDEO.type) {
            showType = "VOD"
        }
        val slotId = advertiser.slotId
        // Exactly one ad is requested, the IP is always the loopback address, and a null slotId is
        // sent as an empty string.
        val pingXiaoBaoRequest = PingXiaoBaoRequest(
            slotId = slotId ?: "",
            quantity = 1,
            deviceUUID = DeviceInfo.getCachedDeviceId(),
            ip = "127.0.0.1",
            type = showType,
            latitude = latitude,
            longitude = longitude
        )
        return MoshiUtils.toJson(pingXiaoBaoRequest)
    }

    /**
     * 页小宝设备心跳
     */
    fun buildHeartRequestBody(advertiser: AdvertiserInfo): String {
        val entity = AdvertManager.newInstance().requireDeviceEntity()

        var latitude = 0.0
        var longitude = 0.0
        try {
            // A parsed value of zero or below is replaced by AdvertManager's own latitude; a parse
            // failure leaves 0.0.
            latitude = StringUtils.parseDouble(entity.latitude)
            if (latitude<=0){
                latitude = StringUtils.parseDouble(AdvertManager.latitude)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            longitude = StringUtils.parseDouble(entity.longitude)
            if (longitude<=0){
                longitude = StringUtils.parseDouble(AdvertManager.longitude)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        //选的链接只有视频和图片
        var showType = "IMG"
        if (advertiser.ad_show_type == AdvertType.IMAGE.type) {
            showType = "IMG"
        } else if (advertiser.ad_show_type == AdvertType.VIDEO.type) {
            showType = "VOD"
        }
        val context: Context = AdvertManager.newInstance().requireContext()
        val presentationDisplay: Display? = DeviceInfo.getPresentationDisplay(context)
        // 1280x720 is used only when no presentation display is found.
        var width = 1280
        var height = 720
        if (presentationDisplay != null) {
            width = presentationDisplay.width
            height = presentationDisplay.height
        }
        // Registration time is formatted in the device's default time zone, for example
        // "2000-01-01 08:30:00".
        val dateStringTheOne = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(AdvertManager.registerTimeMillis))
        val slotId = advertiser.slotId
        val slots: ArrayList<Slots> = ArrayList()
        // The heartbeat always reports a single slot, sized to the secondary display.
        slots.add(Slots(slotId ?: "",width ,height,showType))


        // Positional arguments: device id, registration time, slots, IP, then longitude before
        // latitude.
        var pingXiaoBaoRequest = PingXiaoBaoHeartRequest(
            DeviceInfo.getCachedDeviceId(),
            dateStringTheOne, slots, AdvertManager.ip, longitude,latitude)
        return MoshiUtils.toJson(pingXiaoBaoRequest)
    }


    private val hexDigits =
        charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

    fun md5Hex(text: String): String {
        try {
            // Create MD5 Hash
            val digest = MessageDigest.getInstance("MD5")
            val utf8 = Charset.forName("UTF-8")
            val messageDigest = digest.digest(text.toByteArray(utf8))

            val len = messageDigest.size
            // Two hex characters per byte, so a 16-byte MD5 digest gives 32 characters.
            val out = CharArray(len shl 1)
            var i = 0
            run {
                var j = 0
                while (i < len) {
                    // Infix calls evaluate left to right, so this is (b and 0xf0) ushr 4; byte
                    // 0xA7 gives 10 ('a') here and 7 ('7') on the next line, because the mask
                    // drops sign extension.
                    out[j++] = hexDigits[messageDigest[i].toInt() and 0xf0 ushr 4]
                    out[j++] = (hexDigits[messageDigest[i].toInt() and 0x0f])
                    i++
                }
            }
            return String(out)
        } catch (e: NoSuchAlgorithmException) {
            // Both checked failures are rethrown unchecked, so callers never see a checked
            // exception.
            throw RuntimeException("Huh, MD5 should be supported?", e)
        } catch (e: UnsupportedEncodingException) {
            throw RuntimeException("Huh, UTF-8 should be supported?", e)
        }
    }
}
