/*
 * Parses data as a JSON object and appends ids to the array stored under type, creating that array
 * when the key is missing or null.
 */
package com.ixsalia.util.message.request

import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject

class MergedListJson internal constructor(extra: MessageSyncTask, type: String, ids: MutableList<String>, value: Ref.ObjectRef<*>, data: String?) : JSONObject(data) {

    init {
        if (!isNull(type)) {
            val ja = getJSONArray(type)
            with(extra) { ja.addAllToArray(ids) }
            put(type, ja)
        } else {
            val ja = JSONArray()
            with(extra) { ja.addAllToArray(ids) }
            put(type, ja)
        }
    }
}
