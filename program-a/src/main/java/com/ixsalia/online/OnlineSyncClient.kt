package com.ixsalia.online

import com.ixsalia.db.sync.OnlineSyncRequest
import com.ixsalia.db.sync.OnlineSyncRespond
import com.ixsalia.pos.domain.DomainConfig
import com.ixsalia.util.network.HttpRequestHelper
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException

/**
 * 实时同步客户端：把本地改动的记录即时上传到在线服务器。
 * Requests go to DomainConfig's online transaction address; the reply is an OnlineSyncRespond.
 */
object OnlineSyncClient {

    /**
     * Uploads the request's rows and returns the server's answer. An empty reply (network error,
     * non-2xx status) throws IOException.
     */
    @JvmStatic
    @Throws(Exception::class)
    fun sync(request: OnlineSyncRequest): OnlineSyncRespond {
        return post(toJson(request))
    }

    @Throws(Exception::class)
    fun requestSync(request: OnlineSyncRequest): OnlineSyncRespond = sync(request)

    /**
     * Asks the server to sync the data stored under syncKey; forceOnline makes it read the
     * online copy even when a local one exists.
     */
    @Throws(Exception::class)
    fun requestSync(syncKey: String, forceOnline: Boolean): OnlineSyncRespond {
        val json = HttpRequestHelper.buildCommonParams()
        json.put("sync_key", syncKey)
        json.put("force_online", forceOnline)
        return post(json)
    }

    /**
     * Like sync, but a refused upload throws too, so returning normally means the server took it.
     */
    @Throws(Exception::class)
    fun sendSyncRequest(request: OnlineSyncRequest) {
        val respond = sync(request)
        if (!respond.result) {
            throw IOException(respond.message)
        }
    }

    @Throws(Exception::class)
    fun sendRequest(request: OnlineSyncRequest) {
        sendSyncRequest(request)
    }

    private fun post(json: JSONObject): OnlineSyncRespond {
        val text = HttpRequestHelper.postEncryptedText(json.toString(), DomainConfig.getOnlineTransactionUrl(), 1)
        if (text.isEmpty()) {
            throw IOException("empty response from " + DomainConfig.getOnlineTransactionUrl())
        }
        return OnlineSyncRespond.parse(text)
    }

    private fun toJson(request: OnlineSyncRequest): JSONObject {
        val json = JSONObject()
        json.put("username", request.userName)
        json.put("password", request.password)
        json.put("shop_id", request.shopId)
        val tables = JSONObject()
        for ((tableName, rows) in request.tables) {
            val array = JSONArray()
            for (row in rows) {
                val values = JSONObject()
                for (key in row.values.keySet()) {
                    values.put(key, row.values.get(key) ?: JSONObject.NULL)
                }
                val item = JSONObject()
                item.put("type", row.type)
                item.put("values", values)
                array.put(item)
            }
            tables.put(tableName, array)
        }
        json.put("tables", tables)
        return json
    }
}
