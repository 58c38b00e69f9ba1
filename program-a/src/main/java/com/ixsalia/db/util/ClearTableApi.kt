package com.ixsalia.db.util

import com.ixsalia.db.DbUtils as PreferenceHolder
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.util.network.entity.LqkResponse
import com.ixsalia.util.network.util.ResponseCodec
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * Sends the rows of a data-change message (table name -> row array) to the data sync service, in
 * the same encrypted form as the manual sync's uploads.
 */
object ClearTableApi {

    /**
     * Returns the server's answer; a missing client, an HTTP failure or an exception gives a
     * failure with code 0, which ReadDbThread treats as no network.
     */
    fun clearSyncTable(content: String, client: OkHttpClient?): LqkResponse {
        if (client == null) {
            return LqkResponse(false, 0, "")
        }
        return try {
            val preferences = PreferenceHolder.getIxsaliaPreferenceManager()
            val request = JSONObject()
            request.put("username", preferences.userName)
            request.put("password", preferences.password)
            request.put("shop_id", preferences.shopId)
            request.put("version", "1")
            request.put("syncData", content)
            val body = FormBody.Builder()
                .add("ixsalia_encrypt", ResponseCodec.encrypt(request.toString(), 1))
                .build()
            client.newCall(Request.Builder().url(ServerUrls.dataSync()).post(body).build()).execute().use { response ->
                if (!response.isSuccessful) {
                    LqkResponse(false, response.code(), "")
                } else {
                    ResponseCodec.parseResponse(response.body()?.string(), 1)
                }
            }
        } catch (e: Exception) {
            TrackLogger.reportException(e)
            LqkResponse(false, 0, e.message ?: "")
        }
    }
}
