package com.ixsalia.report.refund

import android.text.TextUtils
import com.ixsalia.util.network.entity.LqkResponse
import io.reactivex.functions.Consumer
import org.json.JSONException
import org.json.JSONObject

/**
 * Parses "status" and "info" but always reports through onFailure, even when status is "true".
 * Empty or unparseable input, including a missing status, gives false with an empty message.
 */
internal class JsonResponseConsumer<T>(private val callback: NetworkCallBack) : Consumer<String> {
    override fun accept(s: String) {
        var b: Boolean
        var str = ""
        try {
            if (s.length > 0) {
                val strResponse = JSONObject(s)
                b = strResponse.getString("status") == "true"
                if (!TextUtils.isEmpty(strResponse.optString("info"))) str = strResponse.optString("info")
            } else {
                b = false
            }
        } catch (e: JSONException) {
            b = false
            e.printStackTrace()
        }
        callback.onFailure(LqkResponse(b, 0, str))
    }
}
