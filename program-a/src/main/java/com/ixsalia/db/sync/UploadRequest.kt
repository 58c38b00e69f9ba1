package com.ixsalia.db.sync

import android.content.Context
import com.ixsalia.db.preference.IxsaliaPreferenceManager
import org.json.JSONObject
import java.io.File

/**
 * The message content announcing an uploaded history database: the account it belongs to (in the
 * keys of the sync requests), the file and the device.
 */
class UploadRequest(
    val userName: String,
    val userId: String,
    val shopId: String,
    val password: String,
    val fileName: String,
    val apkVersion: String
) {
    var deviceId: String? = null
    var deviceType: Int = 0

    fun toJson(): JSONObject = JSONObject()
        .put("username", userName)
        .put("user_id", userId)
        .put("shop_id", shopId)
        .put("password", password)
        .put("file_name", fileName)
        .put(SyncConstants.POST_NVERSION, apkVersion)
        .put("device_id", deviceId)
        .put("device_type", deviceType)
}

object UploadRequestFactory {

    /** The request for [file] of the given account, with the app version stored on this device. */
    fun create(context: Context, file: File, userPhone: String, userId: String, shopId: String, password: String): UploadRequest {
        val preferences = IxsaliaPreferenceManager(context)
        val version = preferences.version ?: ""
        preferences.close()
        return UploadRequest(userPhone, userId, shopId, password, file.name, version)
    }
}
