/*
 * Builds a JSON payload from preference values and the device id, then posts it encrypted to the
 * push-device-info URL and returns the response text. The payload holds shop credentials, the push
 * client id, the industry type and the app version. The device id read from SyncHelper is also
 * stored in the caller's deviceId ref, so the caller can read it after call runs.
 */
package com.ixsalia.util.device

import com.ixsalia.basic.RootApplication
import com.ixsalia.db.preference.ShopPreferenceManager
import com.ixsalia.db.sync.SyncHelper
import com.ixsalia.pos.config.PosConfig
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.util.network.HttpRequestHelper
import org.json.JSONObject
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref

internal class DeviceInfoCallable(
    val deviceId: Ref.ObjectRef<String>
) : Callable<String> {
    override fun call(): String {
        val jsonObject = JSONObject()
        val preferences = ShopPreferenceManager(RootApplication.getApplication())
        val shopId = preferences.shopId
        deviceId.element = SyncHelper.getDeviceID()
        val userName = preferences.userName
        var getuiDeviceId: String?
        getuiDeviceId = preferences.clientId
        // org.json removes a key when given null, so a missing client id is sent as an empty
        // string to keep the key present.
        if (getuiDeviceId == null) {
            getuiDeviceId = ""
        }

        val password = preferences.password
        val version = preferences.version
        // Closed once every value has been read and before the network request, so the preference
        // handle is not held during the post.
        preferences.close()
        jsonObject.put("version", "1.0")
        jsonObject.put("shopId", shopId)
        jsonObject.put("userName", userName)
        jsonObject.put("password", password)
        jsonObject.put("clientId", deviceId.element)
        jsonObject.put("getui_device_id", getuiDeviceId)
        jsonObject.put("industry", PosConfig.nSqlIndustryType)
        jsonObject.put("apkVersion", version)
        val postData = jsonObject.toString()
        return HttpRequestHelper.postEncryptedText(postData, ServerUrls.getPushDeviceInfo(), 1)
    }
}
