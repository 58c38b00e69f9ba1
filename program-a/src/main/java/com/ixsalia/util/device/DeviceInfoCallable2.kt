/*
 * Gathers login and device fields from preferences into a JSON object and posts it with
 * HttpRequestHelper.postEncryptedText to ServerUrls.setPushDevice(), returning the response text.
 * It is the Callable behind DeviceRegistration.registerDeviceBasic. Its one side effect is writing
 * the device id into deviceIdRef, which SendResultConsumer saves on success.
 */
package com.ixsalia.util.device

import com.ixsalia.basic.RootApplication
import com.ixsalia.db.preference.IxsaliaPreferenceManager
import com.ixsalia.db.sync.SyncHelper as MessageUtils
import com.ixsalia.pos.config.PosConfig
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.util.network.HttpRequestHelper
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref
import org.json.JSONObject

internal class DeviceInfoCallable2 internal constructor(private val deviceIdRef: Ref.ObjectRef<String>) : Callable<String> {
    override fun call(): String {
        val jsonObject = JSONObject()
        val ixsaliaPreferenceManager = IxsaliaPreferenceManager(RootApplication.getApplication())
        val shopId = ixsaliaPreferenceManager.shopId

        // A missing stored client id is sent as an empty string.
        val deviceId = ixsaliaPreferenceManager.clientId ?: ""
        val userName = ixsaliaPreferenceManager.userName
        val password = ixsaliaPreferenceManager.password
        val version = ixsaliaPreferenceManager.version
        // Every preference is read before close(), so nothing after this touches the manager.
        ixsaliaPreferenceManager.close()
        deviceIdRef.element = MessageUtils.getDeviceID()
        jsonObject.put("getui_device_id", deviceId) // 个推的device_id
        jsonObject.put("clientId", deviceIdRef.element)
        jsonObject.put("device_type", MessageUtils.getDeviceType())
        jsonObject.put("userName", userName)
        jsonObject.put("password", password)
        // The request version is fixed at 1.0, while the stored version goes out as apkVersion.
        jsonObject.put("version", "1.0")
        jsonObject.put("industry", PosConfig.nSqlIndustryType)
        jsonObject.put("apkVersion", version) // APK版本号
        jsonObject.put("shopId", shopId)
        return HttpRequestHelper.postEncryptedText(jsonObject.toString(), ServerUrls.setPushDevice(), 1)
    }
}
