/*
 * Copies the map into a JSON object, skipping entries with null keys, and posts that text
 * encrypted to the order path prefix followed by path. It returns the reply text. A null reply and
 * any exception during the post both give an empty string.
 */
package com.ixsalia.report.refund

import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.util.network.HttpRequestHelper
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap
import java.util.concurrent.Callable

internal class MapToJsonCallable(private val map: HashMap<String, String>, private val path: String) : Callable<String> {
    override fun call(): String {
        var sign = ""
        val mapKeys = map.entries.iterator()
        val paramsJo = JSONObject()
        while (mapKeys.hasNext()) {
            val entry = mapKeys.next()
            if (entry.key == null) continue
            try {
                paramsJo.put(entry.key, entry.value)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        try {
            val postData = paramsJo.toString()
            val result = HttpRequestHelper.postEncryptedText(postData, ServerUrls.orderPathPrefix() + path, 1)
            if (result != null) {
                sign = result
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return sign
    }
}
