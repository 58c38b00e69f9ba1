/*
 * Reads a message reply by copying msg_id and msg from JSON. optString gives an empty string for a
 * missing key.
 */
package com.ixsalia.util.message.entity

import org.json.JSONObject

class MessageResponse {
    private var type = ""
    var msgId = ""
    var msg = ""

    companion object {
        fun fromJson(jsonObject: JSONObject) = MessageResponse().apply {
            msgId = jsonObject.optString("msg_id")
            msg = jsonObject.optString("msg")
        }
    }
}
