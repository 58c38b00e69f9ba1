/*
 * Builds a JSON object with the single key type mapped to an array of the given strings.
 */
package com.ixsalia.util.message.request

import org.json.JSONArray
import org.json.JSONObject

class TypedListJson internal constructor(messageSyncTask: MessageSyncTask, type: String, list: List<String>) : JSONObject() {

    init {
        val ja = JSONArray()
        with(messageSyncTask) { ja.addAllToArray(list) }
        put(type, ja)
    }
}
