/*
 * Turns a server reply string into an LqkResponse. Success holds only when the JSON "status" field
 * equals the string "true", and info is taken from a non-empty "info" field. Empty text,
 * unparseable JSON or a missing status gives failure. The result goes to callback.onFailure
 * whatever its success flag.
 */
package com.ixsalia.report.refund

import android.text.TextUtils
import com.ixsalia.util.network.entity.LqkResponse
import io.reactivex.functions.Consumer
import org.json.JSONException
import org.json.JSONObject

internal class JsonResponseConsumer<T>(private val callback: NetworkCallBack) : Consumer<String> {
    override fun accept(s: String) {
        var success: Boolean
        var info = ""
        try {
            if (s.length > 0) {
                val json = JSONObject(s)
                success = json.getString("status") == "true"
                if (!TextUtils.isEmpty(json.optString("info"))) info = json.optString("info")
            } else {
                success = false
            }
        } catch (e: JSONException) {
            success = false
            e.printStackTrace()
        }
        callback.onFailure(LqkResponse(success, 0, info))
    }
}
