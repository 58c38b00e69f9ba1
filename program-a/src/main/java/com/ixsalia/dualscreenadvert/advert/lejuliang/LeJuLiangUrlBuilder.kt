/*
 * Builds the ad request URL by filling a fixed query template. It combines the slot id, token and
 * size from AdvertiserInfo, the device id, phone and location from AdvertManager, and the
 * presentation display size. Values that cannot be read fall back to defaults rather than failing.
 */
package com.ixsalia.dualscreenadvert.advert.lejuliang

import com.ixsalia.dualscreenadvert.AdvertManager
import com.ixsalia.dualscreenadvert.entity.AdvertiserInfo
import com.ixsalia.dualscreenadvert.utils.DeviceInfo

object LeJuLiangUrlBuilder {
  private var urlFormat: String = "%s?adid=%s&app_key=%s&api_version=%s&mcc=%s&machine_id=%s&screen_width=%s&screen_height=%s&ad_width=%s" +
      "&ad_height=%s&ad_size=%s&quantity=%s&ad_time=%s&longitude=%s&latitude=%s&screen_dpi=%s&third_merchant_id=%s"

  fun buildRequestUrl(url: String, advertiser: AdvertiserInfo): String {
    var urlFormat: String = this.urlFormat
    val deviceEntity = AdvertManager.newInstance().requireDeviceEntity()
    // An unparsable latitude or longitude is logged and sent as 0.0.
    var latitude = 0.0
    try {
      latitude = deviceEntity.latitude.toDouble()
    } catch (e: Exception) {
      e.printStackTrace()
    }
    var longitude = 0.0
    try {
      longitude = deviceEntity.longitude.toDouble()
    } catch (e: Exception) {
      e.printStackTrace()
    }
    val context = AdvertManager.newInstance().requireContext()
    val presentationDisplay = DeviceInfo.getPresentationDisplay(context)
    // Without a presentation display the screen size is sent as 1280 by 720.
    val width = presentationDisplay?.width ?: 1280
    val height = presentationDisplay?.height ?: 720
    // A size of "640x360" gives ad_width 640 and ad_height 360; "640" gives 640 and 720; a null
    // size gives 768 and 720.
    val size = advertiser.size?.split("x")
    return String.format(urlFormat, url, advertiser.slotId, advertiser.token, "1.0.0", "5411", DeviceInfo.getCachedDeviceId(),
        width.toString(), height.toString(), size?.get(0) ?: "768", size?.getOrNull(1) ?: "720", "1024", "1", "15", longitude, latitude,
        "122", AdvertManager.newInstance().userPhone)
  }

}
