/*
 * Turns a JSON object into one StatusResponse whose type is a key name and whose status is that
 * key's integer value.
 */
package com.ixsalia.util.message.entity

import org.json.JSONObject

class StatusResponse {
    var type = ""
    var status: Int = 0

    companion object {
        /**
         * Returns null for an empty object or when iteration throws. A value that isn't an integer
         * yields status 0 through optInt.
         */
        fun fromJson(jsonObject: JSONObject): StatusResponse? {
            return try {
                // Only the last key of the object is kept
                var lastResponse: StatusResponse? = null
                jsonObject.keys().forEach {
                    lastResponse = StatusResponse()
                    lastResponse?.type = it.toString()
                    lastResponse?.status = jsonObject.optInt(lastResponse?.type)
                }
                lastResponse
            } catch (e: Exception) {
                null
            }
        }
    }
}
